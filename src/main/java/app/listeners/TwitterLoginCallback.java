/*
 * Completes linking a Twitter account from the review screen. On login success it stores the user
 * name in the wine list preferences, then asks the backend to connect the social network with the
 * user id and the token and secret joined by a pipe. Login failure, network failure and
 * unsuccessful responses all uncheck the Twitter toggle; the first two show a toast, and an
 * unsuccessful response shows one only when it carries an error message.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

public class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<TwitterSession> {
    public final ReviewActivity activity;

    public TwitterLoginCallback(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void failure(TwitterException exception) {
        // Unchecking keeps the toggle in line with an account that did not get linked.
        this.activity.twitterToggle.setChecked(false);
        MainApplication.showToast(exception.getMessage());
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // The user name is saved before the backend call, so it stays stored even if connecting
        // later fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        TwitterSession session = result.data;
        TwitterAuthToken twitterAuthToken = session.getAuthToken();
        // The server receives the user id as text and the credentials as token, a pipe, then
        // secret.
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()), new StringBuilder(String.valueOf(twitterAuthToken.token)).append("|").append(twitterAuthToken.secret).toString()).enqueue(new Callback<Void>() {
            @Override
            public final void onFailure(Call<Void> call, Throwable th) {
                Log.e(ReviewActivity.TAG, "connectToSocialNetwork failure");
                TwitterLoginCallback.this.activity.twitterToggle.setChecked(false);
                // A network failure has no response body to read, so a generic error string is
                // shown.
                MainApplication.showToast(R.string.error);
            }

            @Override
            public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
                apiResponse.isSuccessful();
                // A successful response changes nothing, leaving the toggle checked.
                if (!apiResponse.isSuccessful()) {
                    Log.w(ReviewActivity.TAG, new StringBuilder("message: ").append(apiResponse.message()).toString());
                    TwitterLoginCallback.this.activity.twitterToggle.setChecked(false);
                    ErrorResponse parseErrorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
                    // When parsing yields no error or no message, the toggle is unchecked without
                    // any toast.
                    if (parseErrorResponse != null && parseErrorResponse.getError() != null) {
                        MainApplication.showToast(parseErrorResponse.getError().getMessage());
                    }
                }
            }
        });
    }
}
