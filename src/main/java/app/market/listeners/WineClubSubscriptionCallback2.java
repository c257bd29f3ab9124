/*
 * Handles a subscription change request that returns no body. On success it shows the progress bar
 * and starts WineClubInfoFetchRunnable on a new single-thread executor, and
 * WineClubInfoUpdateRunnable then applies the fetched info on the UI thread. On an HTTP error or a
 * transport failure it hides the progress bar and shows a snackbar.
 */
package app.market.listeners;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.checkout.util.CheckoutUtils;

import java.util.concurrent.Executors;

public class WineClubSubscriptionCallback2 implements retrofit2.Callback<Void> {
    public final WineClubSubscriptionManagementActivity activity;

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable th) {
        this.activity.progressBar.hide();
        CheckoutUtils.showSnackbarResId(this.activity, R.string.something_went_wrong_please_try_again_later);
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        if (response.isSuccessful()) {
            this.activity.progressBar.show();
            // Each success creates its own executor, and the fetch must stay off the UI thread
            // because it returns its result directly.
            Executors.newSingleThreadExecutor().execute(new WineClubInfoFetchRunnable(this));
            return;
        }
        this.activity.progressBar.hide();
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        // An error body that can't be parsed, or that has no error object, falls back to the
        // generic oops_error text; otherwise the server's message is shown.
        if (errorResponse == null || errorResponse.getError() == null) {
            CheckoutUtils.showSnackbar(wineClubSubscriptionManagementActivity, wineClubSubscriptionManagementActivity.getString(R.string.oops_error));
        } else {
            CheckoutUtils.showSnackbar(wineClubSubscriptionManagementActivity, errorResponse.getError().getMessage());
        }
    }

    public WineClubSubscriptionCallback2(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }
}
