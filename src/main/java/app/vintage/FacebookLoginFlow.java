/*
 * Drives Facebook login. registerCallbacks must run first: it creates the callback manager, reads
 * the SDK's current token and hooks up login results. logIn then either refreshes the stored token
 * or shows the login screen. Both a refreshed token and a successful login end in fetchProfile,
 * which asks the Graph API for the user's profile and hands the reply to FacebookProfileCallback
 * along with this flow and the activity. Cancel and error only hide the progress indicator; error
 * also shows a toast and records the failure.
 */
package app.vintage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.BaseFragmentActivity;

import java.util.Arrays;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class FacebookLoginFlow {
    public static final String TAG = "x2";
    /**
     * Created in registerCallbacks. The SDK delivers login results to the registered callback only
     * when the host activity passes its activity results to this manager.
     */
    public CallbackManager callbackManager;
    /**
     * Token used by fetchProfile. When it is null, logIn goes straight to the login screen.
     */
    public AccessToken accessToken;
    public boolean forceReauth;

    public final void fetchProfile(final Activity activity) {
        GraphRequest newMeRequest = GraphRequest.newMeRequest(this.accessToken, new FacebookProfileCallback(this, activity));
        Bundle parameters = new Bundle();
        // The fields are sent as one comma-separated parameter; profile fields not named here are
        // not requested.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        newMeRequest.setParameters(parameters);
        // Runs asynchronously, so the profile arrives later in FacebookProfileCallback rather than
        // in this method.
        newMeRequest.executeAsync();
    }

    public void logIn(final Activity activity, boolean forceReauth, boolean facebookApiLoggedOut) {
        this.forceReauth = forceReauth;
        // An existing token is refreshed and the profile fetched directly. Only without a token is
        // the login screen shown. A failed refresh clears the token and shows the login screen.
        if (this.accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    FacebookLoginFlow.this.accessToken = accessToken;
                    FacebookLoginFlow.this.fetchProfile(activity);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException facebookException) {
                    FacebookLoginFlow.this.accessToken = null;
                    // Shows the same login screen as the no-token branch; its result comes back
                    // through the callback registered in registerCallbacks.
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(UserUtils.permissions));
                }
            });
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(UserUtils.permissions));
        }
    }

    public void registerCallbacks(final Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        // Seeds the token from the SDK, so a later logIn can refresh it instead of prompting.
        this.accessToken = AccessToken.getCurrentAccessToken();
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                // Only BaseFragmentActivity exposes showProgress; other activities see no progress
                // change.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showProgress((String) null, false);
                }
            }

            @Override
            public void onError(FacebookException facebookException) {
                // The exception message is reported before the progress indicator is hidden.
                Toast.makeText(activity, activity.getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new Throwable("FacebookException: " + facebookException.getMessage()));
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showProgress((String) null, false);
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Reads the SDK's current token rather than the token in loginResult, then fetches
                // the profile the same way a refresh does.
                FacebookLoginFlow.this.accessToken = AccessToken.getCurrentAccessToken();
                FacebookLoginFlow.this.fetchProfile(activity);
            }
        });
    }
}
