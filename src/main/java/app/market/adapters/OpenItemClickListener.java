/*
 * On a throttled tap, fills the shared intent with the tapped taste-profile entry's id and starts
 * it, unless the activity is finishing.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import app.core.ThrottledClickListener;
import app.evdazo.WineDetails;

public class OpenItemClickListener extends ThrottledClickListener {
    public final TasteProfileAdapter adapter;
    public final TasteProfileAdapter.ItemViewHolder holder;
    public final Intent intent;

    public OpenItemClickListener(TasteProfileAdapter adapter, TasteProfileAdapter.ItemViewHolder holder, Intent intent) {
        this.adapter = adapter;
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onThrottledClick(View v) {
        if (!adapter.activity.isFinishing()) {
            // The holder's current position selects the entry, so a tap always reads the row as it
            // is now bound.
            WineDetails.WineDetailsEntry entry = adapter.getItem(holder.getAdapterPosition());
            intent.putExtra("object_id", entry.id);
            // The same id goes into both extras. putExtra overwrites them on every tap, because
            // the one intent is reused.
            intent.putExtra("style_id", entry.id);
            adapter.activity.startActivity(intent);
        }
    }
}
