/*
 * Obtains a Twitter session and reports back through the activity result. When
 * ConnectionUtils.validateTwitterSession returns true it returns RESULT_OK at once; otherwise
 * TwitterAuthClient.authorize runs. On success it stores the user name under "twitter_user_name"
 * in the wine list preferences and returns RESULT_OK. onActivityResult hands the login result back
 * to authClient, which delivers it to that callback.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import app.vintage.ConnectionUtils;

public class TwitterAuthorizeActivity extends BaseActivity {

    public TwitterAuthClient authClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 140 goes to the auth client, and only when onCreate created one; every
        // other code goes to the base activity.
        if (requestCode == 140) {
            // Forward the Twitter login result to the auth client
            if (authClient != null) {
                authClient.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start the Twitter authorization unless already connected
        if (!ConnectionUtils.validateTwitterSession()) {
            authClient = new TwitterAuthClient();
            authClient.authorize(this, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failure(TwitterException exception) {
                    // No setResult here, so the caller gets the activity's default canceled
                    // result.
                    finish();
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
