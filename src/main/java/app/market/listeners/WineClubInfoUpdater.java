/*
 * Applies a fetched subscription on the UI thread after WineClubInfoLoader. A non-null info
 * replaces the activity's subscriptionInfo, so later fetches use its id, and is passed to the
 * presenter. A null info instead closes the screen through supportFinishAfterTransition.
 */
package app.market.listeners;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubInfoUpdater
implements Runnable {
    public final WineClubSubscriptionManagementActivity activity;
    public final WineClubSubscriptionInfo info;

    public WineClubInfoUpdater(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity, WineClubSubscriptionInfo wineClubSubscriptionInfo) {
        this.activity = wineClubSubscriptionManagementActivity;
        this.info = wineClubSubscriptionInfo;
    }

    @Override
    public final void run() {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        WineClubSubscriptionInfo wineClubSubscriptionInfo = this.info;
        if (wineClubSubscriptionInfo != null) {
            wineClubSubscriptionManagementActivity.subscriptionInfo = wineClubSubscriptionInfo;
            wineClubSubscriptionManagementActivity.presenter.updateSubscription(wineClubSubscriptionInfo);
            return;
        }
        wineClubSubscriptionManagementActivity.supportFinishAfterTransition();
    }
}
