/*
 * Logs a wine-club management action event, then opens OrderHistoryActivity from the presenter's
 * activity. The payload holds six label/value pairs taken from the presenter's wine club id and
 * subscription info. The subscription status and the previous and next box statuses are each sent
 * as a tracking name, or null when the box or status is absent. The fixed type and action labels
 * come last.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.OrderHistoryActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class OrderHistoryClickListener2 implements View.OnClickListener {
    public final YourBoxBinder presenter;

    public OrderHistoryClickListener2(YourBoxBinder subscriptionActionsPresenter) {
        this.presenter = subscriptionActionsPresenter;
    }

    @Override
    public final void onClick(View view) {
        YourBoxBinder presenter = this.presenter;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
        // Twelve slots: even indexes hold labels, odd indexes the matching values.
        Serializable[] payload = new Serializable[12];
        payload[0] = "Club ID";
        payload[1] = presenter.wineClub.id;
        payload[2] = "Subscription status";
        SubscriptionStatus subscriptionStatus = presenter.subscriptionInfo.status;
        String nextBoxTrackingName = null;
        payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox previousBox = presenter.subscriptionInfo.boxPrevious;
        BoxStatus previousBoxStatus;
        String previousBoxTrackingName;
        // The assignment inside the condition reads the status only after the box is known to be
        // non-null.
        if (previousBox != null && (previousBoxStatus = previousBox.status) != null) {
            previousBoxTrackingName = previousBoxStatus.getTrackingName();
        } else {
            previousBoxTrackingName = null;
        }
        payload[5] = previousBoxTrackingName;
        payload[6] = "Next box status";
        WineClubBox nextBox = presenter.subscriptionInfo.boxNext;
        if (nextBox != null) {
            BoxStatus nextBoxStatus = nextBox.status;
            if (nextBoxStatus != null) {
                nextBoxTrackingName = nextBoxStatus.getTrackingName();
            }
        }
        payload[7] = nextBoxTrackingName;
        payload[8] = "Type";
        payload[9] = "Subscription management";
        payload[10] = "Action";
        payload[11] = "Order history";
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The event is logged before navigation, so it is recorded even if starting the activity
        // then fails.
        presenter.activity.startActivity(new Intent(presenter.activity, OrderHistoryActivity.class));
    }
}
