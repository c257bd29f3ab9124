/*
 * Twitter login callback for the wishlist share screen. On success it records the user name and
 * turns Twitter sharing on locally, then links the account on the server through ApiClient. Server
 * errors are only logged or shown as a message and do not undo the local settings.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;
import com.soltator.CoreApplication;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.ShareWishlistBaseActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.checkout.util.CheckoutUtils;
import app.api.ApiClient;
import app.util.AppUtils;
import soltator.web.app.R;

public class ShareWishlistTwitterCallback extends com.twitter.sdk.android.core.Callback<TwitterSession>
{

    public ShareWishlistTwitterCallback(ShareWishlistActivity shareWishlistActivity)
    {
        super();
        activity = shareWishlistActivity;
    }

    public void failure(TwitterException exception)
    {
    }

    public void success(Result<TwitterSession> result)
    {
        // Stored under twitter_user_name in the wine-list preferences with apply(), which writes
        // in the background.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        activity.twitterCheckBox.setChecked(true);
        // The checkbox and the twitter_sharing_button preference are both set before
        // updateTwitterSharingState() runs.
        AppUtils.savePreferenceBoolean(activity.prefs, "twitter_sharing_button", true);
        activity.updateTwitterSharingState();
        TwitterSession session = result.data;
        // The server gets the user id as a decimal string and a credential made of the token, a
        // pipe, then the secret; for example, token abc and secret xyz give abc|xyz.
        TwitterAuthToken token = session.getAuthToken();
        // Link the Twitter account on the server side
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()), (new StringBuilder()).append(token.token).append("|").append(token.secret).toString()).enqueue(new Callback<Void>() {

            public void onFailure(Call<Void> call, Throwable throwable)
            {
                // A transport failure is only logged; nothing is shown to the user.
                Log.e(ShareWishlistBaseActivity.TAG, "connectToSocialNetwork failure");
            }

            public void onResponse(Call<Void> call, Response<Void> apiresponse)
            {
                apiresponse.isSuccessful();
                if (!apiresponse.isSuccessful())
                {
                    StringBuilder stringBuilder = AppUtils.newBuilderWith("message: ");
                    stringBuilder.append(apiresponse.message());
                    Log.w(ShareWishlistBaseActivity.TAG, stringBuilder.toString());
                    // On an error status, the server's own message is shown when the body parses
                    // into an error. Otherwise the generic oops text is shown.
                    ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(apiresponse);
                    activity.showMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage()
                            : activity.getString(R.string.oops_error));
                }
            }
        });
    }

    /**
     * Share screen used by both the login result and the nested server callback; it is set once in
     * the constructor.
     */
    public final ShareWishlistActivity activity;
}
