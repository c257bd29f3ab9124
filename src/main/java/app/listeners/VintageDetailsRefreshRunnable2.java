/*
 * Recomputes the vintage's highlight items from the vintage and its style median price, then
 * tracks them and reloads the summary tabs. All of this goes through the activity held by the
 * owning StyleMedianPriceCallback.
 */
package app.listeners;

import app.vintage.HighlightsHelper;

import com.soltator.activities.VintageDetailsActivity;

public final class VintageDetailsRefreshRunnable2 implements Runnable {
    public final StyleMedianPriceCallback owner;

    @Override
    public final void run() {
        StyleMedianPriceCallback smpc = this.owner;
        VintageDetailsActivity activity = smpc.activity;
        activity.summaryItems = HighlightsHelper.getHighlights(activity.vintage, activity.styleMedianPrice);
        VintageDetailsActivity.trackHighlights(smpc.activity);
        smpc.activity.loadSummaryTabs();
    }

    public VintageDetailsRefreshRunnable2(StyleMedianPriceCallback callback) {
        this.owner = callback;
    }
}
