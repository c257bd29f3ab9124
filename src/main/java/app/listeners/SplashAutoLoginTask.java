/*
 * Background job started from the splash screen that tries to log a known email in without user
 * input. It requests an OAuth token with the password grant. On success it stores the access
 * token, refresh token and expiry, installs the bearer header, starts a user sync, logs an
 * analytics event and notifies the activity. On an unsuccessful reply or an IOException, it clears
 * the activity's pending flag and reports failure.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import retrofit2.Response;
import retrofit2.Call;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.auth2.AuthHeaders;
import app.jobs.SyncUserJob;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public final class SplashAutoLoginTask implements Runnable {
	public SplashAutoLoginTask(SplashActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void run() {
		SplashActivity activity = this.activity;
		String email = this.email;
		Objects.requireNonNull(activity);

		try {
			FirebaseCrashlytics.getInstance().log("Identify unregistered logged out user and try to auto login");
			Call<OAuth> loginCall = activity.getApiService().requestOAuthTokenLogin("password", email, "", ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret);
			// execute() runs the request synchronously on the calling thread, so run must not be
			// called on the main thread.
			final Response<OAuth> response = loginCall.execute();
			if (response.isSuccessful()) {
				final OAuth oAuth = response.body();
				MainApplication.saveOauthToken(oAuth.getAccessToken());
				MainApplication.saveRefreshToken(oAuth.getRefreshToken());
				MainApplication.saveTokenExpiry(oAuth.getExpires());
				String authHeader = "Bearer " + oAuth.getAccessToken();
				// The shared Authorization header is set before the sync job starts, so requests
				// made from then on carry the new token.
				AuthHeaders.headers.put("Authorization", authHeader);
				new SyncUserJob().start();
				Serializable[] payload = new Serializable[]{"email", email};
				CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_LOGIN_AUTOLOGIN, payload);
				activity.onAutoLoginSuccess();
			} else {
				// Only the failure paths clear autoLoginPending here; the success path leaves the
				// flag unchanged.
				activity.autoLoginPending = false;
				activity.onAutoLoginFailed();
			}
		} catch (IOException e) {
			Log.e(SplashActivity.TAG, "IOException");
			activity.autoLoginPending = false;
			activity.onAutoLoginFailed();
		}

	}

	public final SplashActivity activity;
	public final String email;
}
