/*
 * Promise listener that casts the resolved result to CaseData and opens support with a
 * default-brand, default-scope ChatConfigurator. The configurator is used as the SupportLauncher,
 * and its config callback shows that case in the stored activity. A result that is not CaseData
 * fails the cast.
 */
package app.support;

import app.articles.api.CaseData;
import app.future.Promise;

import android.app.Activity;

public final class ChatReadyCallback implements Promise.ResultListener<Object> {
    public final Activity activity;

    public ChatReadyCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Promise<?> promise, Object result) {
        Activity activity = this.activity;
        CaseData caseData = (CaseData) result;

        CaseDataConfigurer configurer = new CaseDataConfigurer(activity, caseData);

        SupportUtils.openSupport(new ChatConfigurator(ChatBrand.DEFAULT, ChatScope.DEFAULT, activity, configurer));
    }
}
