/*
 * Opens the billing flow for the adapter's club when its shipping address field is tapped, passing
 * the club id, the current subscription info and a screen label.
 */
package app.market.band;

import android.view.View;

import app.checkout3.AddressFormController;

public final class SubscriptionManagementClickListener implements android.view.View.OnClickListener {
    public final WineClubDetailsAdapter adapter;

    public SubscriptionManagementClickListener(WineClubDetailsAdapter wineClubDetailsAdapter) {
        this.adapter = wineClubDetailsAdapter;
    }

    @Override
    public final void onClick(final View view) {
        final WineClubDetailsAdapter adapter = this.adapter;
        AddressFormController.openBillingForClub(adapter.activity, adapter.wineClub.id, adapter.subscriptionInfo, "Wine Club Subscription Management");
    }
}
