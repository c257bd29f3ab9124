/*
 * Handles the reply to a subscription cancel request. It always hides the progress bar, closes the
 * management screen on success, and otherwise shows a snackbar with the server's error message or
 * a generic message.
 */
package app.market.listeners;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.checkout.util.CheckoutUtils;

public class SubscriptionCancelCallback implements retrofit2.Callback<Void> {
    public final WineClubSubscriptionManagementActivity activity;

    public SubscriptionCancelCallback(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> apiResponse) {
        // The bar is hidden first on every path, so no outcome leaves the spinner running.
        this.activity.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            this.activity.supportFinishAfterTransition();
            // Returning here keeps the error parsing away from a successful response.
            return;
        }
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        // The generic message is used when the error body does not parse or has no error object.
        // Otherwise the server's own message is shown.
        String message = (errorResponse == null || errorResponse.getError() == null) ? wineClubSubscriptionManagementActivity.getString(R.string.oops_error) : errorResponse.getError().getMessage();
        CheckoutUtils.showSnackbar(wineClubSubscriptionManagementActivity, message);
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable error) {
        this.activity.progressBar.hide();
        // A transport failure, with no HTTP response, gets a different generic message from an
        // HTTP error.
        CheckoutUtils.showSnackbarResId(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
