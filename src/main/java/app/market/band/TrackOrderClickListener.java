/*
 * Handles the track-order control of a wine club mixed case. When the adapter has a box tag, it
 * logs a subscription-management event and shows the tracking choices for that box. The adapter's
 * listener is also the subscription management activity, and its shipments and dialog state are
 * read at click time.
 */
package app.market.band;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.analytics.Analytics;
import app.market.actions.OrderHistoryUtils;
import app.market.adapters.ClubSubscriptionAdapter;

import java.io.Serializable;

public final class TrackOrderClickListener implements View.OnClickListener {

    public final WineClubMixedCaseAdapter mixedCaseAdapter;

    public TrackOrderClickListener(WineClubMixedCaseAdapter wineClubMixedCaseAdapter) {
        this.mixedCaseAdapter = wineClubMixedCaseAdapter;
    }

    @Override
    public final void onClick(View view) {
        WineClubMixedCaseAdapter wineClubMixedCaseAdapter = this.mixedCaseAdapter;
        // With no box tag, the tap does nothing, not even logging.
        if (wineClubMixedCaseAdapter.boxTag != null) {
            Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
            // Twelve slots of alternating keys and values. A null box or status leaves the value
            // null but keeps its key.
            Serializable[] payload = new Serializable[12];
            payload[0] = "Club ID";
            payload[1] = wineClubMixedCaseAdapter.clubId;
            payload[2] = "Subscription status";
            SubscriptionStatus subscriptionStatus = wineClubMixedCaseAdapter.subscriptionInfo.status;
            String nextTrackingName = null;
            payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
            payload[4] = "Previous box status";
            WineClubBox boxPrevious = wineClubMixedCaseAdapter.subscriptionInfo.boxPrevious;
            // A null previous box and a null status both give a null value.
            BoxStatus boxStatus = boxPrevious != null ? boxPrevious.status : null;
            payload[5] = boxStatus != null ? boxStatus.getTrackingName() : null;
            payload[6] = "Next box status";
            WineClubBox boxNext = wineClubMixedCaseAdapter.subscriptionInfo.boxNext;
            if (!(boxNext == null || boxNext.status == null)) {
                nextTrackingName = boxNext.status.getTrackingName();
            }
            payload[7] = nextTrackingName;
            payload[8] = "Type";
            payload[9] = "Subscription management";
            payload[10] = "Action";
            payload[11] = "Track order";
            CoreApplication.instance.logEventWithPayload(event, payload);
            ClubSubscriptionAdapter.ActionListener listener = wineClubMixedCaseAdapter.listener;
            String boxTag = wineClubMixedCaseAdapter.boxTag;
            // The listener has to be this activity, or the cast throws ClassCastException.
            WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) listener;
            // canShowDialogs controls the choice dialog. When dialogs cannot be shown, the tap is
            // logged but nothing appears.
            if (activity.canShowDialogs()) {
                OrderHistoryUtils.showTrackingChoices(activity, boxTag, activity.shipments.shipments);
            }
        }
    }
}
