/*
 * Opens the grape browser screen when the taste profile's "show all" button is tapped, passing the
 * adapter's group type as the "object_type" extra; the work is done in onThrottledClick from the
 * ThrottledClickListener base.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import app.core.ThrottledClickListener;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

public class GrapeBrowseClickListener extends ThrottledClickListener {
    public final TasteProfileAdapter adapter;

    public GrapeBrowseClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onThrottledClick(View v) {
        // A finishing activity is skipped, so no new screen is started from one that is closing.
        if (!adapter.activity.isFinishing()) {
            Intent intent = new Intent(adapter.activity, GrapeBrowserActivity.class);
            intent.putExtra("object_type", adapter.groupType);
            adapter.activity.startActivity(intent);
        }
    }
}
