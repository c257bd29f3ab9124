/*
 * Handles the response to a subscription request whose body is not read. On success the
 * subscription management activity is recreated. On an HTTP error the server's message, when
 * present, is shown as a toast and the status code is logged.
 */
package app.market.listeners;

import android.util.Log;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public class WineClubRecreateCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final WineClubSubscriptionManagementActivity.SubscriptionHolder subscriptionHolder;

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable th) {
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.isSuccessful()) {
            String tag = WineClubSubscriptionManagementActivity.TAG;
            String sameTag = WineClubSubscriptionManagementActivity.TAG;
            // The activity is reached through the SubscriptionHolder given at construction.
            this.subscriptionHolder.activity.recreate();
            return;
        }
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
        // An error body that can't be parsed, or has no error object, skips the toast but still
        // reaches the log line.
        if (errorResponse != null && errorResponse.getError() != null) {
            CoreApplication.showToast(errorResponse.getError().message);
        }
        String tag = WineClubSubscriptionManagementActivity.TAG;
        Log.e(WineClubSubscriptionManagementActivity.TAG, AppUtils.newBuilderWith("Error: ").append(response.code()).toString());
    }

    public WineClubRecreateCallback(WineClubSubscriptionManagementActivity.SubscriptionHolder holder) {
        this.subscriptionHolder = holder;
    }
}
