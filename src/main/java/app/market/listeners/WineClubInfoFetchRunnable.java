/*
 * Fetches the subscription info for the activity's club id and current subscription id. It then
 * posts the result, which may be null, to a WineClubInfoUpdateRunnable on the UI thread.
 */
package app.market.listeners;

import app.checkout3.WineClubUtils;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubInfoFetchRunnable implements Runnable {
    public final WineClubSubscriptionCallback2 callback;

    @Override
    public final void run() {
        WineClubSubscriptionCallback2 callback = this.callback;
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = callback.activity;
        // Runs on the single-thread executor started by WineClubSubscriptionCallback2, because
        // this fetch returns its result directly rather than through a callback.
        WineClubSubscriptionInfo subscriptionInfo = WineClubUtils.fetchSubscriptionInfo(wineClubSubscriptionManagementActivity.wineClub.id, wineClubSubscriptionManagementActivity.subscriptionInfo.id);
        callback.activity.runOnUiThread(new WineClubInfoUpdateRunnable(callback, subscriptionInfo));
    }

    public WineClubInfoFetchRunnable(WineClubSubscriptionCallback2 callback) {
        this.callback = callback;
    }
}
