/*
 * Applies a loaded wine club and subscription to the subscription management screen, then decides
 * where to go next. The callback must be that activity's SubscriptionLoadListener, because run
 * casts it to that type. Both values are stored on the activity and its progress bar is hidden
 * first. Missing data closes the screen and opens the main activity, and an inactive subscription
 * opens the main activity. A shipping country starts an address format request handled by
 * AddressFormatCallback.
 */
package app.checkout3;

import android.text.TextUtils;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity.SubscriptionLoadListener;

import app.api.ApiClient;
import app.market.listeners.AddressFormatCallback;

import java.util.Map;

public final class WineClubSubscriptionRunnable implements Runnable {
    public final WineClubUtils.WineClubCallback callback;
    public final WineClub club;
    public final WineClubSubscriptionInfo subscriptionInfo;

    public WineClubSubscriptionRunnable(WineClubUtils.WineClubCallback wineClubCallback, WineClub wineClub, WineClubSubscriptionInfo wineClubSubscriptionInfo) {
        this.callback = wineClubCallback;
        this.club = wineClub;
        this.subscriptionInfo = wineClubSubscriptionInfo;
    }

    @Override
    public void run() {
        WineClubUtils.WineClubCallback wineClubCallback = this.callback;
        WineClub wineClub = this.club;
        WineClubSubscriptionInfo wineClubSubscriptionInfo = this.subscriptionInfo;
        SubscriptionLoadListener subscriptionLoadListener = (SubscriptionLoadListener) wineClubCallback;
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = subscriptionLoadListener.activity;
        wineClubSubscriptionManagementActivity.wineClub = wineClub;
        wineClubSubscriptionManagementActivity.subscriptionInfo = wineClubSubscriptionInfo;
        wineClubSubscriptionManagementActivity.progressBar.hide();
        // The club and the info must both be non-null. If either is missing, control skips to the
        // finish-and-open-main step at the end.
        if (wineClub != null && wineClubSubscriptionInfo != null) {
            if (wineClubSubscriptionInfo.status.equals(SubscriptionStatus.INACTIVE)) {
                subscriptionLoadListener.activity.openMainActivity();
                return;
            }
            Map<String, String> shippingAddress = wineClubSubscriptionInfo.shippingAddress;
            if (shippingAddress != null && shippingAddress.containsKey("country")) {
                // A null value fails the instanceof check and gives null, which isEmpty treats as
                // empty.
                String countryCode = wineClubSubscriptionInfo.shippingAddress.get("country") instanceof String ? wineClubSubscriptionInfo.shippingAddress.get("country") : null;
                if (!TextUtils.isEmpty(countryCode)) {
                    // The progress bar hidden above is shown again while the address format loads.
                    subscriptionLoadListener.activity.progressBar.show();
                    ApiClient.getInstance().getApi().getAddressFormat(countryCode).enqueue(new AddressFormatCallback(subscriptionLoadListener, wineClub, wineClubSubscriptionInfo));
                    return;
                }
                // With no usable country, the screen stays open with the progress bar hidden and
                // nothing more is loaded.
                return;
            }
            return;
        }
        subscriptionLoadListener.activity.supportFinishAfterTransition();
        subscriptionLoadListener.activity.openMainActivity();
    }
}
