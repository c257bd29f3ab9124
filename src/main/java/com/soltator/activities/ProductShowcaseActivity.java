/*
 * Handles the showcase's social sign-in: onAuthSucceeded starts Facebook login and onAuthCancelled
 * starts Google sign-in, each only when online. The Google ID token comes back through onShare and
 * is sent with SocialLogin.loginWithGoogle; Facebook results arrive in onFacebookResponse, which
 * stores a state name from the location and calls loginWithFacebook with the saved user id and
 * current access token. Server outcomes arrive as EventBus events on the main thread, where a 403
 * response starts new-profile creation for that provider. onActivityResult passes every activity
 * result to the Google helper and, when present, the Facebook callback manager.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import app.checkout.util.CheckoutUtils;
import app.vintage.GoogleSignInHelper;
import app.vintage.ConstantsHolder;
import app.vintage.FacebookLoginFlow;
import d.v.callbacks.ShareCallback;
import app.jobs.events.NameHolder2;
import app.jobs.events.OptionalText;
import app.jobs.events.NameHolder3;
import app.jobs.events.TextHolder4;
import app.auth.flow.SocialLogin;
import app.util.AppUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;

public class ProductShowcaseActivity extends ProductShowcaseBaseActivity implements ShareCallback {

  /** The Facebook sign-in that the showcase's Facebook button starts. */
  public final FacebookLoginFlow facebookLogin = new FacebookLoginFlow();

  /** Signs in with Facebook, as SignInActivity.startLogin does. */
  public void startFacebookLogin(boolean forceReauth, boolean showProgress) {
    // Callbacks are registered on this activity before logIn runs.
    facebookLogin.registerCallbacks(this);
    facebookLogin.logIn(this, forceReauth, false);
  }

  public void showLoginError(String message) {
    showErrorMessage(message);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    // The Facebook manager receives the result only once it exists; the Google helper always does.
    if (facebookLogin.callbackManager != null) {
      facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onAuthSucceeded() {
    if (CheckoutUtils.isOnline()) {

      new CountDownTimer(2500, 1000) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {


        }
      }.start();
      // forceReauth is passed as true; offline, only a toast is shown.
      startFacebookLogin(true, false);
    } else {
      Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
          .show();
    }


  }

  @Override public void onAuthCancelled() {
    if (CheckoutUtils.isOnline()) {
      GoogleSignInHelper.getInstance().signInWithGoogle(this, this);
    } else {
      Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override public void onCancel() {

    // Offline shows a toast, but the preference updates below run in either case.
    if (!CheckoutUtils.isOnline()) {
      Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
          .show();
    }

    // Both timestamps are set 300000 ms, five minutes, in the past: at time T each becomes T minus
    // 300000.
    CoreApplication.instance.getWineListPreferences()
        .edit().putLong("badgesUpdatedTime", System.currentTimeMillis() - 300000L)
        .apply();
    CoreApplication.instance.getWineListPreferences().edit()
        .putLong("rankUpdatedTime", System.currentTimeMillis() - 300000L)
        .apply();

    AppUtils.putBooleanPreference(CoreApplication.instance, "new_installation", true);
  }
  @Override public void onShare(String appKey, String idToken) {

    // An empty or null token counts as failure: the error is shown and onCancel's preference
    // updates run.
    if (!TextUtils.isEmpty(idToken)) {

      SocialLogin.loginWithGoogle(idToken, appKey);
    } else {
      showLoginError(getResources().getString(R.string.google_error_msg));
      onCancel();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(NameHolder3 response) {
    Response apiResponse = response.response;
    // A 403 leads to new-profile creation with Google and no message; any other result, including
    // a null response, shows the failure message, plus a toast when offline.
    if (apiResponse != null && apiResponse.code() == 403) {
      ConstantsHolder.startNewProfile(this, SplashActivity.LoginProvider.GOOGLE, false);
    } else {
      showLoginError(getString(R.string.google_plus_login_failed));
      if (!CheckoutUtils.isOnline()) {
        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
            .show();
        return;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(TextHolder4 response) {
    // Passes 3 to handleSignInResult; the OptionalText handler passes 2.
    handleSignInResult(3);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(NameHolder2 response) {

    Response apiResponse = response.response;

    // As in the Google case, but a 403 is first tracked with trackFacebookLogin(1) and the new
    // profile uses the FB provider.
    if (apiResponse != null && apiResponse.code() == 403) {
      trackFacebookLogin(1);
      ConstantsHolder.startNewProfile(this, SplashActivity.LoginProvider.FB, false);
    } else {
      showLoginError(getString(R.string.facebook_login_failed));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(OptionalText response) {
    handleSignInResult(2);
  }

  @Override public void onFacebookResponse(JSONObject object, boolean success) {
    if (object != null) {
      String response = "user object" + object;

      JSONObject locationObject = object.optJSONObject("location");

      if (locationObject != null) {
        String name = locationObject.optString("name");
        String locationName = locationObject.optString("name");
        try {
          if (!TextUtils.isEmpty(locationName)) {
            // The location name is split on commas and the second part stored, so "Austin, Texas"
            // saves " Texas" with its leading space; a name without a comma stores nothing.
            String[] parts = locationName.split(",");

            if (parts.length > 1 && parts[1] != null) {

              locationName = parts[1];

              Log.e(TAG, "the state is" + locationName);
              CoreApplication.instance
                  .getWineListPreferences()
                  .edit()
                  .putString("facebook_state", locationName)
                  .apply();
            }
          }
        } catch (Exception e) {
          // Parsing exceptions are logged and do not stop the login step below.
          Log.e(TAG, "Exception: ", e);
        }
      }
    } else {
      Log.w(TAG, "JSONObject is null");
    }

    // Login needs success, a non-empty saved facebook_user_id and a current access token; missing
    // any of them shows the failure message.
    if (success) {
      String id = CoreApplication.instance
          .getWineListPreferences()
          .getString("facebook_user_id", "");
      String token;
      if (AccessToken.getCurrentAccessToken() != null) {
        token = AccessToken.getCurrentAccessToken().getToken();
      } else {
        token = null;
      }

      if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
        showLoginError(getString(R.string.facebook_login_failed));
      } else {
        SocialLogin.loginWithFacebook(id, token);
      }
    } else {
      showLoginError(getString(R.string.facebook_login_failed));
    }
  }
}
