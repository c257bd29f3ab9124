/*
 * On a throttled tap, opens StyleBrowserActivity with the adapter's group type as object_type.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import app.core.ThrottledClickListener;

import com.soltator.elbevik.activities.StyleBrowserActivity;

/**
 * Opens the style browser for the adapter's group type.
 */
public class StyleBrowserClickListener extends ThrottledClickListener {
    public final TasteProfileAdapter adapter;

    public StyleBrowserClickListener(TasteProfileAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        // Skips the launch while the activity is finishing, so no new screen starts from one that
        // is closing.
        if (!adapter.activity.isFinishing()) {
            Intent intent = new Intent(adapter.activity, StyleBrowserActivity.class);
            intent.putExtra("object_type", adapter.groupType);
            adapter.activity.startActivity(intent);
        }
    }
}
