/*
 * Click handler that asks the backend to undo skipping of the next wine-club box. It requires the
 * presenter's activity to be a WineClubSubscriptionManagementActivity and reads the club and
 * subscription info from it. When online and a next box exists, it logs a management action event,
 * shows the activity's progress bar and enqueues unSkipBox for that box, with
 * WineClubSubscriptionRefreshCallback taking the reply. In every other case it only shows the
 * no-connection snackbar.
 */
package app.market.band;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.market.listeners.WineClubSubscriptionRefreshCallback;

import java.io.Serializable;

public final class RevokeSkippingClickListener implements View.OnClickListener {
    public final YourBoxBinder presenter;

    public RevokeSkippingClickListener(YourBoxBinder subscriptionActionsPresenter) {
        this.presenter = subscriptionActionsPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException if the presenter holds any other activity type.
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity =
                (WineClubSubscriptionManagementActivity) this.presenter.activity;
        // Checking boxNext here is what lets the later boxNext.status and boxNext.id reads go
        // without their own null checks.
        if (CheckoutUtils.isOnline() && wineClubSubscriptionManagementActivity.subscriptionInfo.boxNext != null) {
            Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
            // Six label/value pairs, in the same layout as the other management click handlers,
            // ending with the action name.
            Serializable[] payload = new Serializable[12];
            payload[0] = "Club ID";
            payload[1] = wineClubSubscriptionManagementActivity.wineClub.id;
            payload[2] = "Subscription status";
            SubscriptionStatus subscriptionStatus = wineClubSubscriptionManagementActivity.subscriptionInfo.status;
            payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
            payload[4] = "Previous box status";
            WineClubBox boxPrevious = wineClubSubscriptionManagementActivity.subscriptionInfo.boxPrevious;
            BoxStatus previousStatus;
            String previousTrackingName;
            if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                previousTrackingName = previousStatus.getTrackingName();
            } else {
                previousTrackingName = null;
            }
            payload[5] = previousTrackingName;
            payload[6] = "Next box status";
            BoxStatus nextStatus = wineClubSubscriptionManagementActivity.subscriptionInfo.boxNext.status;
            payload[7] = nextStatus != null ? nextStatus.getTrackingName() : null;
            payload[8] = "Type";
            payload[9] = "Subscription management";
            payload[10] = "Action";
            payload[11] = "Revoke skipping";
            CoreApplication.instance.logEventWithPayload(event, payload);
            wineClubSubscriptionManagementActivity.progressBar.show();
            // enqueue returns at once; the outcome is delivered later to the refresh callback,
            // which is given the activity.
            ApiClient.getInstance().getApi().unSkipBox(wineClubSubscriptionManagementActivity.subscriptionInfo.boxNext.id).enqueue(new WineClubSubscriptionRefreshCallback(wineClubSubscriptionManagementActivity));
        } else {
            // Reached when offline and also when online with no next box; both cases show the same
            // message.
            CheckoutUtils.showSnackbarResId(wineClubSubscriptionManagementActivity, R.string.no_internet_connection);
        }
    }
}
