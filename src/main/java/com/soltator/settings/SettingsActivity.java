/*
 * Connects the user's Facebook, Twitter and Google accounts from the settings screen. onCreate
 * sets up a Twitter auth client and a Facebook callback manager, and registers a login callback
 * whose success path fetches the Facebook profile. connectSocialNetwork starts the flow for the
 * chosen provider, and onActivityResult hands every result back to the three sign-in helpers so
 * those flows can finish. A Google sign-in reports back through onShare, which links the stored
 * Google user id, and Facebook profile data goes to FacebookProfileCallback.
 */
package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.SplashActivity;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import app.vintage.GoogleSignInHelper;
import app.vintage.SocialConnectHelper;
import app.vintage.UserUtils;
import d.v.callbacks.ShareCallback;
import app.settings.FacebookProfileCallback;
import app.settings.TwitterConnectCallback;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class SettingsActivity extends SettingsBaseActivity implements ShareCallback{
    public static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Receives every forwarded activity result in onActivityResult; it is created in onCreate, so
     * it is null before then.
     */
    public TwitterAuthClient twitterAuthHelper;
    /**
     * Holds the Facebook login callback; it must exist before registerCallback is called and
     * before any result is forwarded to it.
     */
    public CallbackManager callbackManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twitterAuthHelper = new TwitterAuthClient();

        callbackManager = CallbackManager.Factory.create();

        // Success fetches the profile with the new token, cancel does nothing, and an error shows
        // a toast and records the SDK message in Crashlytics.
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override public void onSuccess(LoginResult loginResult) {
                requestFacebookProfile(loginResult.getAccessToken());
            }

            @Override public void onCancel() {
            }

            @Override public void onError(FacebookException exception) {
                MyApplication.showToast(R.string.facebook_login_error);
                FirebaseCrashlytics.getInstance().recordException(new Throwable("FacebookException: " + exception.getMessage()));
            }
        };

        LoginManager loginManager = LoginManager.getInstance();
        // The callback fires only after onActivityResult passes the login result to
        // callbackManager.
        loginManager.registerCallback(callbackManager, facebookCallback);
        setTitle(R.string.settings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three helpers in turn, whatever its request code; this method
        // does not check which flow started it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthHelper.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, data );

    }

    @Override
    public void connectSocialNetwork(SplashActivity.LoginProvider loginProvider) {
        switch (loginProvider) {
            case FB:
                AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                // Stays false when there is no current token, so that case falls through to a
                // fresh login.
                boolean hasMissingPermissions = false;
                if (currentAccessToken != null) {
                    Set<String> permissions = currentAccessToken.getPermissions();
                    // A token with no permission set, or missing any entry of
                    // UserUtils.permissions, sets the flag. For example, a token that lacks one of
                    // those permissions leads to a profile request rather than a new login.
                    if (permissions == null || !permissions.containsAll(Arrays.asList(UserUtils.permissions))) {
                        hasMissingPermissions = true;
                    }
                }

                if (hasMissingPermissions) {
                    requestFacebookProfile(currentAccessToken);
                } else {
                    // Reached with no token, or with a token that holds every permission in
                    // UserUtils.permissions.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(UserUtils.permissions));
                }
                break;
            case TWITTER:
                // Uses its own new TwitterAuthClient, and the result goes to a
                // TwitterConnectCallback that is given this activity.
                new TwitterAuthClient().authorize(this, new TwitterConnectCallback(this));
                break;
            case GOOGLE:
                // The activity is passed twice: once as the host and once as the ShareCallback
                // that receives onShare or onCancel.
                GoogleSignInHelper.getInstance().signInWithGoogle(this,this);
                break;
        }
    }

    @Override
    public void onShare(String gmail, String accessToken) {
        // The empty default means that when no Google user id is stored, nothing is connected.
        String googlePlusUserId =
                CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");

        if(!TextUtils.isEmpty(googlePlusUserId)) {
            new SocialConnectHelper().connectSocialNetwork(googlePlusUserId, gmail, null);
        }
    }

    /**
     * A cancelled Google sign-in does nothing.
     */
    @Override
    public void onCancel() {
    }


    /**
     * Sends an asynchronous Graph "me" request with the given token for the listed profile fields.
     * The response is handled by a FacebookProfileCallback built with the same token.
     */
    public final void requestFacebookProfile(AccessToken token) {
        FacebookProfileCallback facebookProfileCallback = new FacebookProfileCallback(token);
        GraphRequest request = GraphRequest.newMeRequest(token, facebookProfileCallback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
