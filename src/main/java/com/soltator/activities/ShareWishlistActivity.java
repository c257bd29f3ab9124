package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.listeners.ShareWishlistCallback;
import app.listeners.ShareWishlistTwitterCallback;
import soltator.web.app.R;

/**
 * Shares the wish list by email, and also on Twitter when the Twitter box is ticked (signing in
 * to Twitter first if needed).
 */
public class ShareWishlistActivity extends ShareWishlistBaseActivity {

    public CheckBox twitterCheckBox;
    public TwitterAuthClient twitterAuthClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twitterCheckBox = (CheckBox) findViewById(R.id.checkBox_twitter);
        twitterAuthClient = new TwitterAuthClient();
        updateTwitterSharingState();
        twitterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked && TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {
                    button.setChecked(false);
                    twitterAuthClient.authorize(ShareWishlistActivity.this, new ShareWishlistTwitterCallback(ShareWishlistActivity.this));
                } else {
                    prefs.edit().putBoolean("twitter_sharing_button", checked).apply();
                }
            }
        });
    }

    /**
     * Ticks the Twitter box as it was last left, when signed in to Twitter.
     */
    public void updateTwitterSharingState() {
        boolean signedIn = TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
        twitterCheckBox.setChecked(signedIn && prefs.getBoolean("twitter_sharing_button", false));
    }

    @Override
    public void shareWishlist() {
        if (twitterCheckBox.isChecked()) {
            TwitterCore.getInstance().getApiClient().getStatusesService()
                    .update(commentsEdit.getText() + " " + footer, null, null, null, null, null, null, null, null)
                    .enqueue(new ShareWishlistCallback(this));
        }
        super.shareWishlist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }
}
