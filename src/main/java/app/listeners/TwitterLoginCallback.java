package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

/**
 * Links a Twitter login to the account; any failure unchecks the toggle.
 */
public class TwitterLoginCallback extends d.s.e.a.a.c<d.s.e.a.a.s_2> {
    public final ReviewActivity activity;

    public TwitterLoginCallback(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void a(d.s.e.a.a.r_2 exception) {
        this.activity.twitterToggle.setChecked(false);
        MainApplication.showToast(exception.getMessage());
    }

    @Override
    public void b(d.s.e.a.a.h_2<d.s.e.a.a.s_2> result) {
        // The user name is saved before the backend call, so it stays saved even if linking fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.a.c()).apply();
        d.s.e.a.a.i_2 session = result.a;
        TwitterAuthToken twitterAuthToken = (TwitterAuthToken) session.a();
        // Sends the token as "token|secret" along with the user id as a string.
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.b()), new StringBuilder(String.valueOf(twitterAuthToken.b)).append("|").append(twitterAuthToken.c).toString()).enqueue(new Callback<Void>() {
            @Override
            public final void onFailure(Call<Void> call, Throwable th) {
                String str = ReviewActivity.TAG;
                Log.e(ReviewActivity.TAG, "connectToSocialNetwork failure");
                TwitterLoginCallback.this.activity.twitterToggle.setChecked(false);
                MainApplication.showToastRes(R.string.error);
            }

            @Override
            public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
                String str = ReviewActivity.TAG;
                apiResponse.isSuccessful();
                if (!apiResponse.isSuccessful()) {
                    Log.w(ReviewActivity.TAG, new StringBuilder("message: ").append(apiResponse.message()).toString());
                    TwitterLoginCallback.this.activity.twitterToggle.setChecked(false);
                    ErrorResponse parseErrorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
                    // Shows a message only when the error body can be parsed; otherwise it logs
                    // the failure and unchecks the toggle.
                    if (parseErrorResponse != null && parseErrorResponse.getError() != null) {
                        MainApplication.showToast(parseErrorResponse.getError().getMessage());
                    }
                }
            }
        });
    }
}
