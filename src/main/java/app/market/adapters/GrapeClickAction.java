/*
 * Throttled click handler for an unrated row. It passes the row's table id with a null rating
 * entry to the adapter's listener, cast to GrapeBrowserActivity.
 */
package app.market.adapters;

import android.view.View;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

import app.core.ThrottledClickListener;

public class GrapeClickAction extends ThrottledClickListener {

    public final long grapeId;
    public final GrapeBrowserAdapter browser;

    public GrapeClickAction(GrapeBrowserAdapter browser, long grapeId) {
        this.browser = browser;
        this.grapeId = grapeId;
    }

    @Override
    public void onThrottledClick(View v) {
        ((GrapeBrowserActivity) browser.listener).onGrapeItemClick(null, grapeId);
    }
}
