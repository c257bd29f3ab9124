/*
 * Stores the style median price on the vintage details screen and picks a follow-up. If the
 * vintage counts as good value against that price, a new thread runs
 * VintageDetailsRefreshRunnable2 with this callback; on every other path, including failure,
 * highlights are tracked directly.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.vintage.HighlightsHelper;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

public class StyleMedianPriceCallback implements Callback<StyleMedianPriceBackend> {

    /**
     * Public, so anything holding this callback can reach the activity.
     */
    public final VintageDetailsActivity activity;

    public StyleMedianPriceCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<StyleMedianPriceBackend> call, Throwable t) {
        VintageDetailsActivity.trackHighlights(activity);
    }

    @Override
    public void onResponse(Call<StyleMedianPriceBackend> call, Response<StyleMedianPriceBackend> response) {
        try {
            if (response.isSuccessful()) {
                // The price is stored before the good-value check, which is given it from the
                // activity field.
                activity.styleMedianPrice = response.body();
                if (HighlightsHelper.isGoodValue(activity.vintage, activity.styleMedianPrice)) {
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
