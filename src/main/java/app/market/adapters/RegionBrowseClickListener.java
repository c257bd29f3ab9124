/*
 * Opens the region browser from a taste profile row, passing the adapter's groupType as the
 * object_type extra. Extending ThrottledClickListener routes clicks through onThrottledClick
 * rather than onClick, and nothing starts once the host activity is finishing.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionBrowserActivity;

import app.core.ThrottledClickListener;

public class RegionBrowseClickListener extends ThrottledClickListener {
    public final TasteProfileAdapter holder;

    public RegionBrowseClickListener(TasteProfileAdapter tasteProfileAdapter) {
        this.holder = tasteProfileAdapter;
    }

    @Override
    public void onThrottledClick(View view) {
        if (this.holder.activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(this.holder.activity, RegionBrowserActivity.class);
        intent.putExtra("object_type", this.holder.groupType);
        this.holder.activity.startActivity(intent);
    }
}
