/*
 * Retrofit callback for posting a tweet from the share screen. A failure logs the error and shows
 * a failure message; a response shows a success message and closes the screen.
 */
package app.listeners;

import com.twitter.sdk.android.core.models.Tweet;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class ShareTweetCallback
    implements Callback<Tweet>
{
    public final ShareToTwitterActivity activity;

    public void onFailure(Call<Tweet> call, Throwable throwable)
    {
        // Logged under the activity's tag together with the throwable, so the stack trace appears
        // in logcat.
        Log.e(ShareToTwitterActivity.TAG, "error: ", throwable);
        ShareToTwitterActivity shareToTwitterActivity = activity;
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
    }

    public void onResponse(Call<Tweet> call, Response<Tweet> apiresponse)
    {
        ShareToTwitterActivity shareToTwitterActivity = activity;
        // The message is shown on the activity before finish() is called on it.
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_succeeded));
        activity.finish();
    }

    public ShareTweetCallback(ShareToTwitterActivity shareToTwitterActivity)
    {
        activity = shareToTwitterActivity;
    }
}
