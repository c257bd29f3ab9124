/*
 * Throttled click handler for a style browser row that has ratings. It forwards the matching
 * rating entry and the row's table id to the adapter's listener.
 */
package app.market.adapters;

import android.view.View;

import app.core.ThrottledClickListener;
import app.evdazo.WineDetails.WineDetailsEntry;

public class RatingClickListener extends ThrottledClickListener {
    public final StyleBrowserAdapter adapter;
    public final WineDetailsEntry rating;
    public final long id;

    public RatingClickListener(StyleBrowserAdapter adapter, WineDetailsEntry rating, long id) {
        this.adapter = adapter;
        this.rating = rating;
        this.id = id;
    }

    @Override
    public void onThrottledClick(View v) {
        adapter.listener.onItemClick(rating, id);
    }
}
