/*
 * Merges the account for the stored access token. It then either syncs the user and moves to the
 * upgrading screen, or hides the progress view and shows an error toast. Because it calls the API
 * synchronously and sleeps, it has to run off the main thread, and its toasts are posted with
 * runOnUiThread.
 */
package app.listeners;

import retrofit2.Response;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.SyncUserJob;
import app.util.AppUtils;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.jsonModels.ErrorResponse;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public class SignInRecoveryRunnable implements Runnable {

    private final SignInRecoveryActivity activity;
    private final String accessToken;

    public SignInRecoveryRunnable(SignInRecoveryActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        try {
            // mergeUser is executed synchronously with the token and a 0 argument. Any exception,
            // including an IOException from execute, lands in the catch below.
            Response response = ApiClient.getInstance().getApi().mergeUser(accessToken, 0).execute();
            if (response.isSuccessful()) {
                // Success and failure both log APP_LOGIN_FIX with the flow marked Registered; only
                // the result value differs.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_LOGIN_FIX, new Serializable[]{"Flow", "Registered", "result", "Success"});
                // Run the user sync job
                SyncUserJob syncUserJob = new SyncUserJob();
                syncUserJob.sync();
                // The delay is read from remote config in seconds and converted to milliseconds,
                // so a value of 3 sleeps this thread for 3000 ms before continuing.
                long syncDelay = TimeUnit.SECONDS.toMillis(RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.oauth_fix_first_update_delay));
                Thread.sleep(syncDelay);

                // Clear the start_main_activity flag
                SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
                // The flag is removed only after the sync and the delay, just before the upgrading
                // screen starts. apply updates memory at once and writes to disk in the
                // background.
                prefs.edit().remove("start_main_activity").apply();

                Intent intent = new Intent(activity, UpgradingActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_LOGIN_FIX, new Serializable[]{"Flow", "Registered", "result", "Failure"});
            // With an error body, the parsed message is shown if present, otherwise the generic
            // oops text. The method then returns, so the generic toast below is skipped.
            if (response.errorBody() != null) {
                final ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMsg;
                        if (errorResponse != null && errorResponse.getError() != null) {
                            errorMsg = errorResponse.getError().getMessage();
                        } else {
                            errorMsg = activity.getString(R.string.oops_error);
                        }
                        activity.progressView.setVisibility(View.GONE);
                        MyApplication.showToast(errorMsg);
                    }
                });
                return;
            }
        } catch (Exception e) {
            AppUtils.logError("IOException: ", e, SignInRecoveryActivity.TAG);
            CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_LOGIN_FIX, new Serializable[]{"Flow", "Registered", "result", "Failure"});
        }
        // Reached after an exception, or after an unsuccessful response with no error body. Both
        // cases hide the progress view and show the generic error string.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String error = activity.getString(R.string.error);
                activity.progressView.setVisibility(View.GONE);
                MyApplication.showToast(error);
            }
        });
    }

}
