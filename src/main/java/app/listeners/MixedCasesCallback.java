package app.listeners;

import app.analytics.Analytics;
import app.market.actions.MixedCaseHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

import java.io.Serializable;

/**
 * Shows the mixed-case banner on the wine page when the response holds at least one case.
 */
public class MixedCasesCallback implements w.f<MixedCases> {

    private final VintageDetailsActivity activity;

    public MixedCasesCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void w(w.d_2<MixedCases> call, w.a0_2<MixedCases> response) {
        if (response.a()) {
            MixedCase mixedCase = MixedCaseHelper.getFirstCase(response.b);
            if (mixedCase != null) {
                // The banner-show event is logged only when a case exists, so it matches what is
                // drawn.
                CoreApplication.instance.logEvent(Analytics.Event.App_Banner_Show, new Serializable[]{"Banner", "mixed_case_wine_page"});

                activity.detailsBinder.mixedCase = mixedCase;
                activity.refreshBinder(activity.detailsBinder);
            }
        }
    }

    /**
     * Failures are ignored; the page simply shows no mixed-case banner.
     */
    @Override
    public void k(w.d_2<MixedCases> call, Throwable t) {
    }
}
