/*
 * Logs a subscription-management analytics event for the contact-support action on a box status
 * card, then opens support contact for the card's activity. The payload alternates labels and
 * values. Each status is sent as its tracking name, or as null when the status or its box is
 * missing.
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

public final class ContactSoltatorClickListener implements android.view.View.OnClickListener {
    public final BoxStatusCard card;

    public ContactSoltatorClickListener(BoxStatusCard boxStatusCard) {
        this.card = boxStatusCard;
    }

    @Override
    public final void onClick(final View view) {
        // Widened to YourBoxBinder, which declares the wineClub, subscriptionInfo and activity
        // fields read below.
        YourBoxBinder card = this.card;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
        // Twelve slots hold six label/value pairs: each even index is a label and the odd index
        // after it holds its value.
        Serializable[] payload = new Serializable[12];
        payload[0] = "Club ID";
        payload[1] = card.wineClub.id;
        payload[2] = "Subscription status";
        SubscriptionStatus status = card.subscriptionInfo.status;
        payload[3] = status != null ? status.getTrackingName() : null;
        payload[4] = "Previous box status";
        WineClubBox boxPrevious = card.subscriptionInfo.boxPrevious;
        BoxStatus previousBoxStatus;
        String previousBoxTrackingName;
        // The assignment inside the condition runs only when boxPrevious is non-null, so a missing
        // box and a box without a status both log null.
        if (boxPrevious != null && (previousBoxStatus = boxPrevious.status) != null) {
            previousBoxTrackingName = previousBoxStatus.getTrackingName();
        } else {
            previousBoxTrackingName = null;
        }
        payload[5] = previousBoxTrackingName;
        payload[6] = "Next box status";
        WineClubBox boxNext = card.subscriptionInfo.boxNext;
        BoxStatus nextBoxStatus;
        String nextBoxTrackingName;
        if (boxNext != null && (nextBoxStatus = boxNext.status) != null) {
            nextBoxTrackingName = nextBoxStatus.getTrackingName();
        } else {
            nextBoxTrackingName = null;
        }
        payload[7] = nextBoxTrackingName;
        payload[8] = "Type";
        payload[9] = "Subscription management";
        payload[10] = "Action";
        payload[11] = "Contact Soltator";
        CoreApplication.instance.logEventWithPayload(event, payload);
        CheckoutUtils.contactSupport(card.activity, null);
    }
}
