/*
 * Throttled click handler for an unrated style browser row; it reports the row's table id to the
 * adapter's listener with a null rating entry.
 */
package app.market.adapters;

import android.view.View;

import app.core.ThrottledClickListener;

public class StyleClickListener extends ThrottledClickListener {
    public final StyleBrowserAdapter adapter;
    public final long id;

    public StyleClickListener(StyleBrowserAdapter adapter, long id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onThrottledClick(View v) {
        adapter.listener.onItemClick(null, id);
    }
}
