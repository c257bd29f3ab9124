/*
 * Fills the price section of the vintage details screen with a mixed case. On a successful
 * response it takes the first case, logs that the mixed-case banner was shown and refreshes the
 * price binder.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.analytics.Analytics;
import app.market.actions.MixedCaseHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

import java.io.Serializable;

public class MixedCasesCallback implements Callback<MixedCases> {

    private final VintageDetailsActivity activity;

    public MixedCasesCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MixedCases> call, Response<MixedCases> response) {
        if (response.isSuccessful()) {
            MixedCase mixedCase = MixedCaseHelper.getFirstCase(response.body());
            // A failed status or no case leaves the screen untouched and logs nothing.
            if (mixedCase != null) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Show, new Serializable[]{"Banner", "mixed_case_wine_page"});

                // The case is set on the binder before the refresh so that the refresh renders it.
                activity.priceBinder.mixedCase = mixedCase;
                activity.refreshBinder(activity.priceBinder);
            }
        }
    }

    /**
     * Network failures are ignored, and the price section keeps its earlier content.
     */
    @Override
    public void onFailure(Call<MixedCases> call, Throwable t) {
    }
}
