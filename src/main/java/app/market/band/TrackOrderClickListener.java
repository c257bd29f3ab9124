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
        if (wineClubMixedCaseAdapter.boxTag != null) {
            Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
            // Six key/value pairs in order; keys at even indices, values after them.
            Serializable[] serializableArr = new Serializable[12];
            serializableArr[0] = "Club ID";
            serializableArr[1] = wineClubMixedCaseAdapter.clubId;
            serializableArr[2] = "Subscription status";
            SubscriptionStatus subscriptionStatus = wineClubMixedCaseAdapter.subscriptionInfo.status;
            String str = null;
            serializableArr[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
            serializableArr[4] = "Previous box status";
            WineClubBox boxPrevious = wineClubMixedCaseAdapter.subscriptionInfo.boxPrevious;
            // A missing previous box or status is sent as null.
            BoxStatus boxStatus = boxPrevious != null ? boxPrevious.status : null;
            serializableArr[5] = boxStatus != null ? boxStatus.getTrackingName() : null;
            serializableArr[6] = "Next box status";
            WineClubBox wineClubBox = wineClubMixedCaseAdapter.subscriptionInfo.boxNext;
            if (!(wineClubBox == null || wineClubBox.status == null)) {
                str = wineClubBox.status.getTrackingName();
            }
            serializableArr[7] = str;
            serializableArr[8] = "Type";
            serializableArr[9] = "Subscription management";
            serializableArr[10] = "Action";
            serializableArr[11] = "Track order";
            String tag = Analytics.TAG;
            // The event is tracked even if the dialog is then withheld.
            CoreApplication.instance.logEventWithPayload(event, serializableArr);
            ClubSubscriptionAdapter.ActionListener listener = wineClubMixedCaseAdapter.listener;
            String boxTag = wineClubMixedCaseAdapter.boxTag;
            // The listener is assumed to be the management activity; another listener type would
            // throw here.
            WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) listener;
            // The dialog is shown only while the activity allows dialogs.
            if (activity.canShowDialogs()) {
                OrderHistoryUtils.showTrackingChoices(activity, boxTag, activity.shipments.shipments);
            }
        }
    }
}
