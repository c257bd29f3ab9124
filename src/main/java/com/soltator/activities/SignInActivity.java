/*
 * Signs the user in with Facebook or Google. Clicks on the two provider layouts go to
 * SignInLoginClickListener and SignInClickListener. Facebook runs through startLogin and
 * onFacebookResponse, which calls SocialLogin.loginWithFacebook. Google tokens arrive in onShare
 * and go to SocialLogin.loginWithGoogle. Login outcomes come back as EventBus events handled on
 * the main thread. A 403 error opens new-profile creation for that provider, other errors show a
 * failure, and success may first save credentials through GoogleSignInHelper. onSuccess and
 * onRetry then finish with a result, while onFailure reports a Google failure.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.User;

import app.auth.flow.SocialLogin;
import d.v.callbacks.ShareCallback;
import d.v.callbacks.SuccessListener;
import app.jobs.events.FacebookLoginErrorEvent;
import app.jobs.events.FacebookLoginSuccessEvent;
import app.jobs.events.GoogleLoginErrorEvent;
import app.jobs.events.GoogleLoginSuccessEvent;
import app.listeners.SignInClickListener;
import app.listeners.SignInLoginClickListener;
import app.util.AppUtils;
import app.vintage.GoogleSignInHelper;
import app.vintage.UserUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;

public class SignInActivity extends SignInBaseActivity implements ShareCallback, SuccessListener {
    public static final String TAG = SignInActivity.class.getSimpleName();
    
    public View fbRegistrationLayout;
    public View googleRegistrationLayout;
    /**
     * One flow per activity; its callbackManager must be fed from onActivityResult for the
     * Facebook result to come back.
     */
    public final app.vintage.FacebookLoginFlow facebookLogin = new app.vintage.FacebookLoginFlow();

    /** Signs in with Facebook; the result arrives as a Facebook login event. */
    public void startLogin(boolean forceReauth, boolean showProgress) {
        if (showProgress) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Callbacks are registered before logIn, so the flow has this activity to report to.
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, false);
    }

    /** Tells the user that signing in needs a connection. */
    public void showOnlineError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(R.string.no_internet_connection);
    }

    @Override
    public void onFacebookResponse(JSONObject fbUser, boolean userRead) {
        if(fbUser != null) {
            Log.e(TAG, "user object" + fbUser);
            // A location such as "Austin, Texas" is split on commas, and the second piece is
            // stored as facebook_state; here that is " Texas", leading space kept, since split
            // does not trim. A name without a comma stores nothing.
            JSONObject locationObject = fbUser.optJSONObject("location");
            if(locationObject != null) {
                locationObject.optString("name");
                String locationName = locationObject.optString("name");
                // Any exception while parsing or storing the state is only logged, so the login
                // below still runs.
                try {
                    if (!TextUtils.isEmpty(locationName)) {
                        String[] split = locationName.split(",");
                        if (split.length > 1) {
                            if (split[1] != null) {
                                Log.e(TAG, "the state is" + split[1]);
                                final SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
                                wineListPreferences.edit().putString("facebook_state", split[1]).apply();
                            }

                        }
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                }
            }
        }

        // The stored "facebook_user_id" and the current access token must both be non-empty to log
        // in; if either is empty, nothing happens and no failure is reported. Only an unread user
        // counts as a failure.
        if(userRead) {
            String email = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
            String token = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();
            }

            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(token)) {
                SocialLogin.loginWithFacebook(email, token);
            }
        } else {
            onFacebookLoginFailed();
        }
    }
    
    @Override
    public void onShare(String email, String token) {
        // loginWithGoogle takes the token first and the email second.
        SocialLogin.loginWithGoogle(token, email);
    }
    
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Every result goes to both the Google helper and, when it exists, the Facebook callback
        // manager, whatever the request code.
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, responseCode, data);
        if (facebookLogin.callbackManager != null) {
            facebookLogin.callbackManager.onActivityResult(requestCode, responseCode, data);
        }

        // Any cancelled result re-enables both provider buttons, so the user can try again.
        if(responseCode == Activity.RESULT_CANCELED) {
            fbRegistrationLayout.setEnabled(true);
            googleRegistrationLayout.setEnabled(true);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreApplication.instance.active = false;

        fbRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        fbRegistrationLayout.setEnabled(true);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);
        googleRegistrationLayout.setEnabled(true);
        fbRegistrationLayout.setOnClickListener(new SignInLoginClickListener(this));
        googleRegistrationLayout.setOnClickListener(new SignInClickListener(this));
    }

    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginErrorEvent event) {
        Response response = event.response;
        // A 403 is not shown as a failure: controls are re-enabled and profile creation starts
        // with the Facebook provider. Any other code, or no response at all, goes to
        // onFacebookLoginFailed.
        if(response != null && response.code() == 403) {
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
            fbRegistrationLayout.setEnabled(true);

            UserUtils.startNewProfile(this, SplashActivity.LoginProvider.FB, false);
        } else {
            onFacebookLoginFailed();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginErrorEvent event) {
        Response response = event.response;
        // The Google branch mirrors the Facebook one, and also hides the progress view before
        // returning.
        if(response != null && response.code() == 403) {
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
            googleRegistrationLayout.setEnabled(true);

            UserUtils.startNewProfile(this, SplashActivity.LoginProvider.GOOGLE, false);
            progressView.setVisibility(View.GONE);
        } else {
            onGoogleLoginFailed();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginSuccessEvent event) {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        googleRegistrationLayout.setEnabled(true);
        finishWithResult();
        progressView.setVisibility(View.GONE);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginSuccessEvent event) {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        fbRegistrationLayout.setEnabled(true);
        
        final User user = MainApplication.getCurrentUser();
        String email = CoreApplication.instance.getWineListPreferences().getString("facebook_email", "");
        // Credentials are saved only when there is a non-empty "facebook_email", a current user
        // and a non-empty alias. The save reports back to this activity as its listener, and in
        // every other case the screen finishes at once.
        if (!email.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSignInHelper helper = GoogleSignInHelper.getInstance();

            helper.saveFacebookCredential(SignInActivity.this, user.getAlias(), email, SignInActivity.this);
        } else {
            finishWithResult();
        }   
    }

    /**
     * Offline, the error text wraps to several lines and the help view appears; the failure
     * message, progress hiding and menu re-enable happen either way.
     */
    public final void onFacebookLoginFailed() {
        fbRegistrationLayout.setEnabled(true);
        if (!AppUtils.isOnline()) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setSingleLine(false);
            helpView.setVisibility(View.VISIBLE);
            errorView.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showMessage(getResources().getString(R.string.sharetofb_fb_login_failed));
        progressView.setVisibility(View.GONE);

        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
    }
    
    
    
    /**
     * Like the Facebook failure, but errorView is null-checked; it is also reached through
     * onFailure.
     */
    public void onGoogleLoginFailed() {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        googleRegistrationLayout.setEnabled(true);
        if (!AppUtils.isOnline()) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setSingleLine(false);
                helpView.setVisibility(View.VISIBLE);
                errorView.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));

            }
        }
        showMessage(getResources().getString(R.string.google_plus_login_failed));
        progressView.setVisibility(View.GONE);
        
    }

    @Override
    public void onRetry() {
        finishWithResult();
    }

    @Override
    public void onFailure() {
        onGoogleLoginFailed();
    }

    @Override
    public void onSignInComplete() {
        com.soltator.databasemanager.vivinomodels.User user = MainApplication.getCurrentUser();
        String email = pendingEmail;
        String password = pendingPassword;
        // The pending email and password must both be non-empty and a user must be signed in, or
        // the screen just finishes. The small square wine image is passed only when present,
        // otherwise null.
        if(email != null && !email.isEmpty() && password != null && !password.isEmpty() && user != null) {
            Uri userImage = null;
            if(user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                userImage = user.getWineImage().getVariation_small_square();
            }
            
            GoogleSignInHelper.getInstance().saveEmailCredential(this, user.getAlias(), email, password, userImage, SignInActivity.this);
        } else {            
            finishWithResult();
        }
    }
    
    @Override
    public void onSuccess() {
        finishWithResult();
    }
}
