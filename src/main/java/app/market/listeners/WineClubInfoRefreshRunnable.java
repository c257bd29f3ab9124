/*
 * Background step of WineClubSubscriptionRefreshCallback: after a successful subscription change,
 * it fetches the subscription info again using the activity's club id and current subscription id.
 * It then hands the result to WineClubInfoApplyRunnable on the UI thread.
 */
package app.market.listeners;

import app.checkout3.WineClubUtils;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubInfoRefreshRunnable implements Runnable {
    public final WineClubSubscriptionRefreshCallback callback;

    @Override
    public final void run() {
        WineClubSubscriptionRefreshCallback wineClubSubscriptionRefreshCallback = this.callback;
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = wineClubSubscriptionRefreshCallback.activity;
        // The fetch returns its result directly, so it runs here on the executor thread; a null
        // result is still passed on and closes the screen there.
        WineClubSubscriptionInfo fetchSubscriptionInfo = WineClubUtils.fetchSubscriptionInfo(wineClubSubscriptionManagementActivity.wineClub.id, wineClubSubscriptionManagementActivity.subscriptionInfo.id);
        wineClubSubscriptionRefreshCallback.activity.runOnUiThread(new WineClubInfoApplyRunnable(wineClubSubscriptionRefreshCallback, fetchSubscriptionInfo));
    }

    public WineClubInfoRefreshRunnable(WineClubSubscriptionRefreshCallback wineClubSubscriptionRefreshCallback) {
        this.callback = wineClubSubscriptionRefreshCallback;
    }
}
