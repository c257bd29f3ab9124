/*
 * Twitter login callback for the find friends screen. On success it stores the user name in the
 * app's preferences, sends the session id and token to the backend to connect the account, and
 * loads Twitter friends if that succeeds. A Twitter login failure shows an error toast and calls
 * onFilterSelected with null. Backend errors show the server's message when one can be parsed, and
 * a generic message otherwise.
 */
package app.fragment.listeners;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import retrofit2.Call;
import retrofit2.Response;

import soltator.web.app.R;

public class TwitterConnectCallback extends Callback<TwitterSession>
{
    public final FindFriendsFragment fragment;


    public TwitterConnectCallback(FindFriendsFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void failure(TwitterException exception)
    {
        MyApplication.showToast(R.string.error);
        fragment.onFilterSelected(null);
    }


    @Override
    public void success(Result<TwitterSession> result)
    {
        // Saved before the backend call, so the name stays stored even if connecting then fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();

        TwitterSession     session = result.data;
        TwitterAuthToken authToken = session.getAuthToken();
        // Token and secret go as one string joined by a pipe, e.g. token T and secret S are sent
        // as T|S.
        ApiClient.getInstance().getApi()
            .connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), authToken.token + "|" + authToken.secret)
            .enqueue(new retrofit2.Callback<Void>()
            {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response)
                {
                    // The request can finish after the screen is gone, so results are dropped when
                    // the activity is missing or finishing.
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
                    {
                        return;
                    }

                    response.isSuccessful();

                    if (response.isSuccessful())
                    {
                        fragment.loadTwitterFriends();
                    }
                    else
                    {
                        // The raw HTTP status message is logged before the body is parsed for a
                        // readable error.
                        Log.w(FindFriendsFragment.TAG, "message: " + response.raw().message());
                        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                        MyApplication.showToast(errorResponse != null && errorResponse.getError() != null
                            ? errorResponse.getError().getMessage() : fragment.getString(R.string.oops_error));
                    }
                }


                @Override
                public void onFailure(Call<Void> call, Throwable cause)
                {
                    if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
                    {
                        return;
                    }

                    Log.e(FindFriendsFragment.TAG, "connectToSocialNetwork failure");
                    MyApplication.showToast(R.string.error);
                }
            });
    }
}
