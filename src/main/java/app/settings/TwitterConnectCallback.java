/*
 * Twitter login callback. On success it clears the share-open flag and stores the Twitter user
 * name. It then asks the backend to connect the account, sending the session id and the token and
 * secret joined by a vertical bar. A backend rejection shows a toast with the server's error
 * message, or the generic oops text. Network failures are only logged, and login failures do
 * nothing.
 */
package app.settings;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.settings.SettingsActivity;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
public class TwitterConnectCallback extends com.twitter.sdk.android.core.Callback<TwitterSession> {

    public final SettingsActivity activity;

    public TwitterConnectCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(TwitterException exception) {
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // Reset before the network call, so the flag is cleared even if connecting later fails.
        ShareToTwitterActivity.sTwitterShareOpen = false;

        CoreApplication.instance
                .getWineListPreferences()
                .edit()
                .putString("twitter_user_name", result.data.getUserName())
                .apply();

        TwitterSession session = result.data;
        TwitterAuthToken authToken = session.getAuthToken();
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), authToken.token + "|" + authToken.secret)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {

                        response.isSuccessful();

                        if (!response.isSuccessful()) {
                            Log.w(SettingsActivity.TAG, "message: " + response.code());

                            // The generic message is kept unless the parsed body contains an error
                            // object.
                            final ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                            String message = activity.getString(R.string.oops_error);
                            if (errorResponse != null && errorResponse.getError() != null) {
                                message = errorResponse.getError().getMessage();
                            }
                            MyApplication.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e(SettingsActivity.TAG, "connectToSocialNetwork failure");
                    }
                });
    }
}
