package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import d.s.e.a.a.v.o_2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the tweet result. Failures are only logged.
 */
public class TwitterTweetCallback implements Callback<o_2> {

    public final TwitterFriendsActivity activity;

    public TwitterTweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Call<o_2> call, Throwable t) {
        Log.e(TwitterFriendsActivity.TAG, "error: ", t);
    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response) {
        // Any response counts as success, including HTTP error codes, because the status is not
        // checked.
        activity.showMessage("tweet succeeded");
    }
}
