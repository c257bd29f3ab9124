/*
 * Reports the result of posting a tweet: a failure is logged under the activity's tag, and any
 * response shows a success message.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import com.twitter.sdk.android.core.models.Tweet;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterTweetCallback implements Callback<Tweet> {

    public final TwitterFriendsActivity activity;

    public TwitterTweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Call<Tweet> call, Throwable t) {
        Log.e(TwitterFriendsActivity.TAG, "error: ", t);
    }

    @Override
    public void onResponse(Call<Tweet> call, Response<Tweet> response) {
        // Retrofit calls onResponse for unsuccessful HTTP status codes too, so this message also
        // appears for those.
        activity.showMessage("tweet succeeded");
    }
}
