/*
 * Handles the delayed-box contact button. It logs a subscription-management analytics event
 * describing the club and its box states, then opens the support contact flow from the binder's
 * activity. The binder is read through its YourBoxBinder fields at click time.
 */
package app.market.band;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;

public final class ContactSoltatorClickListener2 implements View.OnClickListener {

    public final PreviousBoxStatusBinder binder;

    public ContactSoltatorClickListener2(PreviousBoxStatusBinder previousBoxStatusBinder) {
        this.binder = previousBoxStatusBinder;
    }

    @Override
    public final void onClick(View view) {
        // This assignment compiles because the stored binder is a subtype of YourBoxBinder; only
        // base-class fields are read.
        YourBoxBinder boxBinder = this.binder;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
        // Twelve slots of alternating keys and values. The keys and the Type value match the other
        // management events, and the Action value names this button.
        Serializable[] payload = new Serializable[12];
        payload[0] = "Club ID";
        payload[1] = boxBinder.wineClub.id;
        payload[2] = "Subscription status";
        SubscriptionStatus subscriptionStatus = boxBinder.subscriptionInfo.status;
        payload[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox boxPrevious = boxBinder.subscriptionInfo.boxPrevious;
        BoxStatus previousStatus;
        String previousTrackingName;
        // A null box or a null status both produce a null value, and the key stays in place.
        if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
            previousTrackingName = previousStatus.getTrackingName();
        } else {
            previousTrackingName = null;
        }
        payload[5] = previousTrackingName;
        payload[6] = "Next box status";
        WineClubBox boxNext = boxBinder.subscriptionInfo.boxNext;
        BoxStatus nextStatus;
        String nextTrackingName;
        if (boxNext != null && (nextStatus = boxNext.status) != null) {
            nextTrackingName = nextStatus.getTrackingName();
        } else {
            nextTrackingName = null;
        }
        payload[7] = nextTrackingName;
        payload[8] = "Type";
        payload[9] = "Subscription management";
        payload[10] = "Action";
        payload[11] = "Contact Soltator";
        // Logging happens before support is contacted, so the event is sent first.
        CoreApplication.instance.logEventWithPayload(event, payload);
        CheckoutUtils.contactSupport(boxBinder.activity, null);
    }
}
