/*
 * Handles a tap on the box-content control of a wine club mixed case. It logs a
 * subscription-management analytics event, then opens the mixed-case screen for the adapter's
 * case. The listener stores only the adapter. It reads the adapter's club id, subscription info,
 * mixed case and activity at click time, so it sees whatever values the adapter holds at that
 * moment.
 */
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
        // The payload alternates keys and values, six pairs in twelve slots. A missing status
        // leaves its value slot null but keeps the key in place.
        Serializable[] payload = new Serializable[12];
        payload[0] = "Club ID";
        payload[1] = wineClubMixedCaseAdapter.clubId;
        payload[2] = "Subscription status";
        SubscriptionStatus subscriptionStatus = wineClubMixedCaseAdapter.subscriptionInfo.status;
        // Starts as null and stays null unless the next box and its status both exist.
        String nextTrackingName = null;
        payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox boxPrevious = wineClubMixedCaseAdapter.subscriptionInfo.boxPrevious;
        BoxStatus previousStatus;
        String previousTrackingName;
        // The assignment inside the condition runs only when a previous box exists, so a null box
        // and a null status both give a null value.
        if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
            previousTrackingName = previousStatus.getTrackingName();
        } else {
            previousTrackingName = null;
        }
        payload[5] = previousTrackingName;
        payload[6] = "Next box status";
        WineClubBox boxNext = wineClubMixedCaseAdapter.subscriptionInfo.boxNext;
        if (boxNext != null) {
            BoxStatus nextStatus = boxNext.status;
            if (nextStatus != null) {
                nextTrackingName = nextStatus.getTrackingName();
            }
        }
        payload[7] = nextTrackingName;
        payload[8] = "Type";
        payload[9] = "Subscription management";
        payload[10] = "Action";
        payload[11] = "Box content";
        // The event is logged before the screen is started, so the tap is recorded first.
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(wineClubMixedCaseAdapter.activity, MixedCaseActivity.class);
        // The case is sent under the key mixed_case, and the opened screen has to read it with
        // that same key. putExtra accepts it here only as a Serializable or Parcelable value.
        intent.putExtra("mixed_case", wineClubMixedCaseAdapter.mixedCase);
        wineClubMixedCaseAdapter.activity.startActivity(intent);
    }
}
