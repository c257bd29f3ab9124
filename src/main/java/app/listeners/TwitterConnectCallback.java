/*
 * Twitter SDK callback for a sign-in. On success it saves the signed-in user name in the wine list
 * preferences and then calls shareEngagement, so a card is shared only once a session exists.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementSocialActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Ends the Twitter sign-in that an engagement card's share button started: the user name is kept
 * for later tweets and the card is shared; a failed sign-in shares nothing.
 */
public class TwitterConnectCallback extends Callback<TwitterSession> {
    public final EngagementSocialActivity activity;

    public TwitterConnectCallback(EngagementSocialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read of
        // "twitter_user_name" right after this line already sees the new name.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        activity.shareEngagement();
    }

    @Override
    public void failure(TwitterException exception) {
    }
}
