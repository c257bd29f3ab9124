/*
 * Starts the skip flow for a wine-club box. It clears any reason, sub-reason and feedback left on
 * the WineClubSubscriptionManagementActivity and marks its action as SKIP. It then logs a
 * management show event and launches ReasonActivityWithBottomSheetBehaviour for a result. The
 * reason type travels as an intent extra, and the answer comes back to the activity's
 * onActivityResult under request code 9006.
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

public final class SkipReasonClickListener implements View.OnClickListener {
    public final YourBoxBinder presenter;

    public SkipReasonClickListener(YourBoxBinder subscriptionActionsPresenter) {
        this.presenter = subscriptionActionsPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The presenter's activity must be a WineClubSubscriptionManagementActivity or this cast
        // throws.
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity =
                (WineClubSubscriptionManagementActivity) this.presenter.activity;
        String nextBoxTrackingName = null;
        // Reset first so nothing from an earlier reason flow is still set when this result
        // arrives.
        wineClubSubscriptionManagementActivity.selectedReason = null;
        wineClubSubscriptionManagementActivity.subReason = null;
        wineClubSubscriptionManagementActivity.feedbackText = null;
        // The chained assignment stores SKIP on the activity and also keeps it locally for the
        // intent extra.
        ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = wineClubSubscriptionManagementActivity.action =
                ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_SHOW;
        // Ten slots, five label/value pairs: unlike the action handlers there is no Action pair,
        // and the event is a show event.
        Serializable[] payload = new Serializable[10];
        payload[0] = "Club ID";
        payload[1] = wineClubSubscriptionManagementActivity.wineClub.id;
        payload[2] = "Subscription status";
        SubscriptionStatus subscriptionStatus = wineClubSubscriptionManagementActivity.subscriptionInfo.status;
        payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox previousBox = wineClubSubscriptionManagementActivity.subscriptionInfo.boxPrevious;
        BoxStatus previousBoxStatus;
        String previousBoxTrackingName;
        if (previousBox != null && (previousBoxStatus = previousBox.status) != null) {
            previousBoxTrackingName = previousBoxStatus.getTrackingName();
        } else {
            previousBoxTrackingName = null;
        }
        payload[5] = previousBoxTrackingName;
        payload[6] = "Next box status";
        // Unlike revoke skipping, a missing next box is allowed here and simply logs a null
        // status.
        WineClubBox nextBox = wineClubSubscriptionManagementActivity.subscriptionInfo.boxNext;
        if (nextBox != null) {
            BoxStatus nextBoxStatus = nextBox.status;
            if (nextBoxStatus != null) {
                nextBoxTrackingName = nextBoxStatus.getTrackingName();
            }
        }
        payload[7] = nextBoxTrackingName;
        payload[8] = "Type";
        payload[9] = "Skipping reasons";
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(wineClubSubscriptionManagementActivity, ReasonActivityWithBottomSheetBehaviour.class);
        // ReasonType is an enum, so this uses the Serializable overload of putExtra.
        intent.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
        wineClubSubscriptionManagementActivity.startActivityForResult(intent, 9006);
    }
}
