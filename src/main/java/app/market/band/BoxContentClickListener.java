package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.MixedCaseActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class BoxContentClickListener implements View.OnClickListener {

    public final WineClubMixedCaseAdapter mixedCaseAdapter;

    public BoxContentClickListener(WineClubMixedCaseAdapter wineClubMixedCaseAdapter) {
        this.mixedCaseAdapter = wineClubMixedCaseAdapter;
    }

    @Override
    public final void onClick(View view) {
        WineClubMixedCaseAdapter wineClubMixedCaseAdapter = this.mixedCaseAdapter;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
        // Twelve slots form six key/value pairs; keys sit at even indices and values follow them.
        Serializable[] serializableArr = new Serializable[12];
        serializableArr[0] = "Club ID";
        serializableArr[1] = wineClubMixedCaseAdapter.clubId;
        serializableArr[2] = "Subscription status";
        SubscriptionStatus subscriptionStatus = wineClubMixedCaseAdapter.subscriptionInfo.status;
        String str = null;
        // A missing subscription status is sent as null so the pairs stay aligned.
        serializableArr[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
        serializableArr[4] = "Previous box status";
        WineClubBox boxPrevious = wineClubMixedCaseAdapter.subscriptionInfo.boxPrevious;
        BoxStatus previousStatus;
        String previousTrackingName;
        if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
            previousTrackingName = previousStatus.getTrackingName();
        } else {
            previousTrackingName = null;
        }
        serializableArr[5] = previousTrackingName;
        serializableArr[6] = "Next box status";
        WineClubBox boxNext = wineClubMixedCaseAdapter.subscriptionInfo.boxNext;
        // The next box status stays null when there is no next box or it has no status.
        if (boxNext != null) {
            BoxStatus nextStatus = boxNext.status;
            if (nextStatus != null) {
                str = nextStatus.getTrackingName();
            }
        }
        serializableArr[7] = str;
        serializableArr[8] = "Type";
        serializableArr[9] = "Subscription management";
        serializableArr[10] = "Action";
        serializableArr[11] = "Box content";
        String tag = Analytics.TAG;
        CoreApplication.instance.logEventWithPayload(event, serializableArr);
        // The mixed case goes in as an intent extra, so it must be a type Intent extras can carry.
        Intent intent = new Intent(wineClubMixedCaseAdapter.activity, MixedCaseActivity.class);
        intent.putExtra("mixed_case", wineClubMixedCaseAdapter.mixedCase);
        wineClubMixedCaseAdapter.activity.startActivity(intent);
    }
}
