package app.support;

import android.app.Activity;

/**
 * Hands the stored activity and case data to the case form builder when support asks for
 * configuration.
 */
public final class CaseDataConfigurer implements SupportUtils.ConfigCallback {
    public final Activity activity;
    public final d.a.a.e.a.f.a_2 caseData;

    public CaseDataConfigurer(Activity activity, d.a.a.e.a.f.a_2 caseData) {
        this.activity = activity;
        this.caseData = caseData;
    }

    @Override
    public final void onConfig(d.a.a.e.b.g caseFormBuilder) {
        caseFormBuilder.c(activity, caseData);
    }
}
