/*
 * Turns submitted form values into a case configuration and shows a fresh case session for the
 * activity, closing any session the client already held.
 */
package app.support;

import app.future.Promise;
import app.future.SettablePromise;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SupportCaseLauncher
        implements SupportUtils.FieldsCallback {
    public final Activity activity;

    public SupportCaseLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFields(Map map) {
        Activity activity = this.activity;
        FormData formData = new FormData(map);
        // One day, 86400 seconds, passed as the fourth constructor argument.
        long clearAfterSeconds = TimeUnit.DAYS.toSeconds(1L);
        d.a.a.b.a.b caseConfig = new d.a.a.b.a.b(SupportUtils.caseCommunityUrl, "New_App_Form_Case", null,
                clearAfterSeconds, false, formData, null, null, null);
        d.a.a.b.b.a_2 caseClient = d.a.a.b.b.a_2.b(activity);

        caseClient.b_3 = new d.a.a.b.b.c(caseConfig);
        // Any existing session is closed and cleared, so c is null when a() is called below.
        d.a.a.b.b.b caseSession = caseClient.c;
        if (caseSession != null) {
            caseSession.close();
            caseClient.c = null;
        }

        // The client is fetched again through b(activity), and the resolved session is passed to
        // ChatShowCallback.
        Promise<d.a.a.b.b.b> promise = d.a.a.b.b.a_2.b(activity).a();
        ChatShowCallback showCallback = new ChatShowCallback(activity);
        ((SettablePromise) promise).addResultListener(showCallback);
    }

}
