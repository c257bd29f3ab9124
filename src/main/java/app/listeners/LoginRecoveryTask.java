/*
 * Recovers a splash-screen login using blocking Retrofit calls and a sleep. For password logins it
 * fetches an OAuth token for the email, asks the server to merge the user with that token, logs
 * the outcome and resumes the splash flow. Otherwise it hands the email to SignInRecoveryActivity
 * and closes the splash. Any exception clears SplashActivity's oauthFixRunning and
 * oauthLoginPending flags and routes to handleLoginFailure.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import retrofit2.Response;
import android.content.Intent;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

public final class LoginRecoveryTask implements Runnable {
    public final SplashSignInDialogListener host;
    public final boolean isPasswordLogin;
    public final String email;

    public LoginRecoveryTask(SplashSignInDialogListener host, boolean isPasswordLogin, String email) {
        this.host = host;
        this.isPasswordLogin = isPasswordLogin;
        this.email = email;
    }

    @Override
    public final void run() {
        try {
            // The flag is reset before any network work, so it is false whichever branch or
            // exception follows.
            BaseFragmentActivity.getAppPreferences().edit().putBoolean("check_oauth_chaos_registered", false).apply();
            if (isPasswordLogin) {
                Response tokenResponse = host.activity.getApi().requestOAuthTokenLogin("password", email, "",
                        ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();
                if (tokenResponse.isSuccessful()) {
                    OAuth oAuth = (OAuth) tokenResponse.body();
                    // The merge result only changes the logged result value; both outcomes go on
                    // to proceed().
                    if (ApiClient.getInstance().getApi().mergeUser(oAuth.getAccessToken(), 0).execute().isSuccessful()) {
                        Serializable[] properties = {"Flow", "Unregistered", "result", "Success", "email", email,
                                "grantType", "password"};
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_LOGIN_FIX, properties);
                    } else {
                        Serializable[] properties = {"Flow", "Unregistered", "result", "Failure", "email", email,
                                "grantType", "password"};
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_LOGIN_FIX, properties);
                    }
                    // Cleared before the sleep, so the activity already sees the fix as finished
                    // during the wait.
                    host.activity.oauthFixRunning = false;
                    // The delay comes from remote config in seconds; a value of 3 sleeps 3000 ms
                    // before proceed() runs.
                    long delayMillis = TimeUnit.SECONDS.toMillis(
                            RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.oauth_fix_first_update_delay));
                    Thread.sleep(delayMillis);
                    host.activity.proceed();
                } else {
                    // A rejected token request skips the merge and the delay and goes straight to
                    // the failure path.
                    SplashActivity activity = host.activity;
                    activity.oauthLoginPending = false;
                    activity.handleLoginFailure();
                }
            } else {
                // Non-password logins don't contact the server here; the email travels to the
                // recovery screen as the recovered_email extra.
                Intent intent = new Intent(host.activity, SignInRecoveryActivity.class);
                intent.putExtra("recovered_email", email);
                host.activity.startActivity(intent);
                host.activity.finish();
            }
        } catch (Exception e) {
            Log.e(SplashActivity.TAG, "Exception: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            SplashActivity activity = host.activity;
            activity.oauthFixRunning = false;
            activity.oauthLoginPending = false;
            activity.handleLoginFailure();
        }
    }
}
