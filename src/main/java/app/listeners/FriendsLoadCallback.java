/*
 * Uses the active Twitter session to build a token-and-secret string and calls the social friends
 * endpoint synchronously. On a good reply it replaces the activity's user list.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import app.vintage.SuccessCallback;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Runs once the user is signed in (on the sync task's background thread): reloads the Twitter
 * friends from the API into the activity's list, which the task shows afterwards.
 */
public class FriendsLoadCallback implements SuccessCallback {

    public final TwitterFriendsActivity activity;

    public FriendsLoadCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Session session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // No active session means there are no credentials; the list is left as it was.
        if (session == null) {
            return;
        }
        TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
        // Token and secret are joined with a pipe, e.g. token abc and secret xyz give abc|xyz.
        String tokenString = authToken.token + "|" + authToken.secret;
        try {
            // execute() is Retrofit's blocking call, and Android forbids network access on the
            // main thread, so this has to run in the background.
            Response<List<UserBackend>> response = activity.getApiService()
                    .getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getId()), tokenString).execute();
            if (response.isSuccessful() && response.body() != null) {
                activity.userList = response.body();
            }
        } catch (IOException e) {
            // An I/O error is logged and swallowed; the task still goes on to show whatever list
            // the activity already had.
            Log.e(TwitterFriendsActivity.TAG, "friends sync failed", e);
        }
    }
}
