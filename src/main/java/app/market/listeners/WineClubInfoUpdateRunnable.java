/*
 * UI-thread step after WineClubInfoFetchRunnable. Non-null subscription info replaces the
 * activity's subscriptionInfo and is passed to the presenter, and a null result closes the
 * management screen with its exit transition. Unlike WineClubInfoApplyRunnable, this step sets the
 * progress bar's visibility to GONE instead of calling hide().
 */
package app.market.listeners;

import android.view.View;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubInfoUpdateRunnable implements Runnable {
    public final WineClubSubscriptionCallback2 callback;
    public final WineClubSubscriptionInfo info;

    @Override
    public final void run() {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.callback.activity;
        WineClubSubscriptionInfo wineClubSubscriptionInfo = this.info;
        // The progress bar is removed whatever the result.
        wineClubSubscriptionManagementActivity.progressBar.setVisibility(View.GONE);
        if (wineClubSubscriptionInfo != null) {
            WineClubSubscriptionManagementActivity subscriptionActivity = this.callback.activity;
            // Stored before the presenter update, so a later fetch uses this subscription's id.
            subscriptionActivity.subscriptionInfo = wineClubSubscriptionInfo;
            subscriptionActivity.presenter.updateSubscription(wineClubSubscriptionInfo);
            return;
        }
        this.callback.activity.supportFinishAfterTransition();
    }

    public WineClubInfoUpdateRunnable(WineClubSubscriptionCallback2 callback, WineClubSubscriptionInfo subscriptionInfo) {
        this.callback = callback;
        this.info = subscriptionInfo;
    }
}
