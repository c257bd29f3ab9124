/*
 * Throttled click handler for a rated row. It passes the stored rating entry and the row's table
 * id to the adapter's listener, cast to GrapeBrowserActivity.
 */
package app.market.adapters;

import android.view.View;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

import app.core.ThrottledClickListener;
import app.evdazo.WineDetails;

public class RatedGrapeClickAction extends ThrottledClickListener {

    public final WineDetails.WineDetailsEntry rating;
    public final long grapeId;
    public final GrapeBrowserAdapter browser;

    public RatedGrapeClickAction(GrapeBrowserAdapter browser, WineDetails.WineDetailsEntry rating, long grapeId) {
        this.browser = browser;
        this.rating = rating;
        this.grapeId = grapeId;
    }

    @Override
    public void onThrottledClick(View v) {
        ((GrapeBrowserActivity) browser.listener).onGrapeItemClick(rating, grapeId);
    }
}
