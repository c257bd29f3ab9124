package app.listeners;

import app.vintage.HighlightsHelper;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

/**
 * Fetches the style median price and decides whether to show the good-value highlight.
 */
public class StyleMedianPriceCallback implements w.f<StyleMedianPriceBackend> {

    private final VintageDetailsActivity activity;

    public StyleMedianPriceCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k(w.d_2<StyleMedianPriceBackend> call, Throwable t) {
        // On failure, highlights are still tracked without the price.
        VintageDetailsActivity.trackHighlights(activity);
    }

    @Override
    public void w(w.d_2<StyleMedianPriceBackend> call, w.a0_2<StyleMedianPriceBackend> response) {
        try {
            if (response.a()) {
                activity.styleMedianPrice = response.b;
                if (HighlightsHelper.isGoodValue(activity.vintage, activity.styleMedianPrice)) {
                    // For a good-value wine the refresh runs on a new background thread.
                    final Thread thread = new Thread(new VintageDetailsRefreshRunnable2(this));
                    thread.start();
                } else {
                    VintageDetailsActivity.trackHighlights(activity);
                }
            } else {
                VintageDetailsActivity.trackHighlights(activity);
            }
        } catch (Exception e) {
        }
    }
}
