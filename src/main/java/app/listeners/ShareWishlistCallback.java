/*
 * Retrofit callback whose response body is a Tweet. Success needs no action, and a failure is only
 * logged with the share activity's tag.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.ShareWishlistBaseActivity;

import com.twitter.sdk.android.core.models.Tweet;

public class ShareWishlistCallback implements Callback<Tweet> {
    public ShareWishlistCallback(ShareWishlistActivity activity) {
    }

    @Override
    public void onResponse(Call<Tweet> call, Response<Tweet> response) {
    }

    @Override
    public void onFailure(Call<Tweet> call, Throwable t) {
        // The throwable is passed to Log.e so that its stack trace is kept.
        Log.e(ShareWishlistBaseActivity.TAG, "error: ", t);
    }
}
