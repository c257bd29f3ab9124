/*
 * Applies subscription info on the UI thread after WineClubInfoRefreshRunnable has fetched it. The
 * progress bar is hidden first in every case. Non-null info becomes the activity's
 * subscriptionInfo and is passed to the presenter, while null info closes the management screen
 * with its exit transition.
 */
package app.market.listeners;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubInfoApplyRunnable implements Runnable {
    public final WineClubSubscriptionRefreshCallback callback;
    public final WineClubSubscriptionInfo info;

    @Override
    public final void run() {
        WineClubSubscriptionRefreshCallback wineClubSubscriptionRefreshCallback = this.callback;
        WineClubSubscriptionInfo wineClubSubscriptionInfo = this.info;
        wineClubSubscriptionRefreshCallback.activity.progressBar.hide();
        if (wineClubSubscriptionInfo != null) {
            WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = wineClubSubscriptionRefreshCallback.activity;
            // Stored before the presenter update, so a later refresh fetches with this
            // subscription's id.
            wineClubSubscriptionManagementActivity.subscriptionInfo = wineClubSubscriptionInfo;
            wineClubSubscriptionManagementActivity.presenter.updateSubscription(wineClubSubscriptionInfo);
            return;
        }
        wineClubSubscriptionRefreshCallback.activity.supportFinishAfterTransition();
    }

    public WineClubInfoApplyRunnable(WineClubSubscriptionRefreshCallback wineClubSubscriptionRefreshCallback, WineClubSubscriptionInfo wineClubSubscriptionInfo) {
        this.callback = wineClubSubscriptionRefreshCallback;
        this.info = wineClubSubscriptionInfo;
    }
}
