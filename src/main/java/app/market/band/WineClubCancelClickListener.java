/*
 * Starts cancellation from the membership details. It casts the adapter's flow listener to the
 * management activity, clears any earlier reason selection and sets the reason type to cancel. It
 * then logs a show event for the cancellation reasons and opens the reason screen for a result,
 * which comes back to that activity with request code 9006.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class WineClubCancelClickListener implements android.view.View.OnClickListener {
    public final WineClubDetailsAdapter adapter;

    public WineClubCancelClickListener(WineClubDetailsAdapter wineClubDetailsAdapter) {
        this.adapter = wineClubDetailsAdapter;
    }

    @Override
    public final void onClick(final View view) {
        // The cast throws ClassCastException unless the listener given to WineClubDetailsAdapter
        // is a WineClubSubscriptionManagementActivity. The code below reads the activity's own
        // wineClub and subscriptionInfo, not the adapter's.
        WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) this.adapter.flowListener;
        String nextBoxTrackingName = null;
        // These are cleared before the screen opens, so values left from an earlier pass through
        // the reason screen do not stay set.
        activity.selectedReason = null;
        activity.reasonComment = null;
        activity.reasonExtra = null;
        ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = activity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_SHOW;
        // Ten slots hold five label/value pairs; unlike the action listeners, this payload has no
        // Action pair.
        Serializable[] payload = new Serializable[10];
        payload[0] = "Club ID";
        payload[1] = activity.wineClub.id;
        payload[2] = "Subscription status";
        SubscriptionStatus status = activity.subscriptionInfo.status;
        payload[3] = status != null ? status.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox boxPrevious = activity.subscriptionInfo.boxPrevious;
        BoxStatus previousBoxStatus;
        String previousBoxTrackingName;
        if (boxPrevious != null && (previousBoxStatus = boxPrevious.status) != null) {
            previousBoxTrackingName = previousBoxStatus.getTrackingName();
        } else {
            previousBoxTrackingName = null;
        }
        payload[5] = previousBoxTrackingName;
        payload[6] = "Next box status";
        WineClubBox boxNext = activity.subscriptionInfo.boxNext;
        if (boxNext != null) {
            BoxStatus nextBoxStatus = boxNext.status;
            if (nextBoxStatus != null) {
                nextBoxTrackingName = nextBoxStatus.getTrackingName();
            }
        }
        payload[7] = nextBoxTrackingName;
        payload[8] = "Type";
        payload[9] = "Cancellation reasons";
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(activity, ReasonActivityWithBottomSheetBehaviour.class);
        // The reason type stored on the activity is also passed to the reason screen as an extra.
        intent.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
        activity.startActivityForResult(intent, 9006);
    }
}
