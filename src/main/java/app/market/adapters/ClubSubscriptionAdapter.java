/*
 * Builds the ordered band items for a wine club subscription screen. A header always comes first
 * and the details/address band always comes last. What sits between depends on the subscription
 * status: a payment-issue card, a shipping-issue card, or otherwise previous-box and next-box
 * status cards. Each created item is kept in a field so updateSubscription can later push new
 * subscription info into it.
 */
package app.market.adapters;

import androidx.appcompat.app.AppCompatActivity;

import app.market.band.BoxStatusCard;
import app.market.band.IssueShippingBinder;
import app.market.band.PaymentIssueCard;
import app.market.band.PreviousBoxStatusBinder;
import app.market.band.WineClubDetailsAdapter;
import app.market.band.WineClubMixedCaseAdapter;
import app.ui.adapters.StableIdAdapter;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;

public class ClubSubscriptionAdapter extends StableIdAdapter {

    /**
     * Click actions the bands forward to the hosting screen; the same listener is handed to every
     * band.
     */
    public interface ActionListener {
        void onClickOpenOrderHistory();

        void onClickSkipReason();

        void onClickUnskip();
    }

    public WineClubMixedCaseAdapter headerItem;
    public PaymentIssueCard paymentItem;
    public IssueShippingBinder shippingItem;
    public PreviousBoxStatusBinder previousBoxItem;
    public BoxStatusCard nextBoxItem;
    public WineClubDetailsAdapter addressItem;

    public ClubSubscriptionAdapter(AppCompatActivity activity, AddressFormat addressFormat, WineClub club, WineClubSubscriptionInfo subscriptionInfo, ActionListener actionListener) {
        headerItem = new WineClubMixedCaseAdapter(this, activity, actionListener);
        headerItem.clubId = club.id;
        headerItem.subscriptionInfo = subscriptionInfo;
        items.add(headerItem);

        // equals is called on the constant, so a null status falls through to the else branch
        // instead of throwing.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            paymentItem = new PaymentIssueCard(this, activity, club, subscriptionInfo, actionListener);
            items.add(paymentItem);
        } else if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            shippingItem = new IssueShippingBinder(this, activity, club, subscriptionInfo, actionListener);
            items.add(shippingItem);
        } else {
            // The previous box is shown only while it exists and is neither delivered nor shipped;
            // a box whose status is SHIPPED is skipped.
            if (subscriptionInfo.boxPrevious != null && !BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status) && !BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                previousBoxItem = new PreviousBoxStatusBinder(this, activity, club, subscriptionInfo, actionListener);
                items.add(previousBoxItem);
            }

            // The next-box card is only built when the status is not an issue status and boxNext
            // is non-null at construction.
            if (subscriptionInfo.boxNext != null) {
                nextBoxItem = new BoxStatusCard(this, activity, club, subscriptionInfo, actionListener);
                items.add(nextBoxItem);
            }
        }

        addressItem = new WineClubDetailsAdapter(this, activity, addressFormat, club, subscriptionInfo, actionListener);
        items.add(addressItem);
    }

    /**
     * Only the header, next-box and address items receive the new info. The item list itself is
     * not rebuilt, so a status change does not add or remove cards.
     */
    public void updateSubscription(WineClubSubscriptionInfo subscriptionInfo) {
        // nextBoxItem stays null when an issue card was built or boxNext was null at construction.
        if (nextBoxItem != null) {
            nextBoxItem.subscriptionInfo = subscriptionInfo;
            nextBoxItem.adapter.notifyDataSetChanged();
        }
        headerItem.subscriptionInfo = subscriptionInfo;
        addressItem.subscriptionInfo = subscriptionInfo;
        addressItem.refresh();
    }
}
