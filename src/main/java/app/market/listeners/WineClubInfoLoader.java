/*
 * Fetches the latest subscription info for the activity's wine club and current subscription, then
 * posts a WineClubInfoUpdater to the UI thread with the result. The fetch runs on whichever thread
 * calls run(). A null result is still posted, and the updater decides what it means.
 */
package app.market.listeners;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.checkout3.WineClubUtils;

public final class WineClubInfoLoader
implements Runnable {
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubInfoLoader(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }

    @Override
    public final void run() {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        WineClubSubscriptionInfo wineClubSubscriptionInfo = WineClubUtils.fetchSubscriptionInfo(wineClubSubscriptionManagementActivity.wineClub.id, wineClubSubscriptionManagementActivity.subscriptionInfo.id);
        wineClubSubscriptionManagementActivity.runOnUiThread(new WineClubInfoUpdater(wineClubSubscriptionManagementActivity, wineClubSubscriptionInfo));
    }
}
