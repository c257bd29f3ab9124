/*
 * Handles a failed card setup for the wine club order summary. It returns the activity to its
 * failed state through onCartRefreshFailed, logs the exception at error level and shows the
 * exception's message as a toast. The activity is reached through the SetupCallback, in the same
 * way as in SetupIntentResultRunnable.
 */
package app.checkout.handlers;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

public final class SetupIntentErrorRunnable implements Runnable {
    public final WineClubOrderSummaryActivity.SetupCallback owner;
    public final Exception error;

    public SetupIntentErrorRunnable(WineClubOrderSummaryActivity.SetupCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity.SetupCallback setupCallback = this.owner;
        Exception error = this.error;
        setupCallback.activity.onCartRefreshFailed();
        String unused = WineClubOrderSummaryActivity.TAG;
        Log.e(WineClubOrderSummaryActivity.TAG, "onError", error);
        CoreApplication.getCurrentUserId();
        CoreApplication.showToast(error.getMessage());
    }
}
