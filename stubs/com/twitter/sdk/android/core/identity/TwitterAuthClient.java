// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // Fails at once with no sign-in screen, which Twitter Kit would open.
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
