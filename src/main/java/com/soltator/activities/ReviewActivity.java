package com.soltator.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.util.Arrays;

import app.listeners.FacebookTokenRefreshCallback;
import app.listeners.ReviewCheckedListener;
import app.listeners.ReviewImageTask;
import app.listeners.ReviewInstagramCheckListener;
import app.listeners.ReviewTwitterCheckListener;
import soltator.web.app.R;

/**
 * The review screen, with switches to share the review on Facebook, Instagram and Twitter
 * together with the wine's picture.
 */
public class ReviewActivity extends ReviewBaseActivity {

    public static final String TAG = ReviewActivity.class.getSimpleName();

    public CompoundButton facebookToggle;
    public CompoundButton instagramToggle;
    public CompoundButton twitterToggle;
    public AccessToken accessToken;
    public TwitterAuthClient activityResultHandler;
    public CallbackManager facebookCallbacks;
    public File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookToggle = (CompoundButton) findViewById(R.id.facebook_toggle);
        instagramToggle = (CompoundButton) findViewById(R.id.instagram_toggle);
        twitterToggle = (CompoundButton) findViewById(R.id.twitter_toggle);
        facebookToggle.setOnCheckedChangeListener(new ReviewCheckedListener(this));
        instagramToggle.setOnCheckedChangeListener(new ReviewInstagramCheckListener(this));
        twitterToggle.setOnCheckedChangeListener(new ReviewTwitterCheckListener(this));
        activityResultHandler = new TwitterAuthClient();
        facebookCallbacks = CallbackManager.Factory.create();
        if (vintage != null || userVintage != null) {
            new Thread(new ReviewImageTask(this)).start();
        }
    }

    /**
     * Makes sure there is a fresh Facebook token to share with, signing in first when there is
     * none.
     */
    public void loginToFacebook(boolean profileModified) {
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(this));
        } else {
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            facebookToggle.setEnabled(true);
        }
    }

    public void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }
}
