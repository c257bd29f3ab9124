/*
 * Starts the billing address flow for the adapter's subscription when the card info field is
 * tapped. The last flag is false here, while PaymentOptionClickListener passes true, and no club
 * id is passed.
 */
package app.market.band;

import android.view.View;

import app.checkout3.AddressFormController;

public final class SubscriptionSettingsClickListener implements android.view.View.OnClickListener {
    public final WineClubDetailsAdapter adapter;

    public SubscriptionSettingsClickListener(WineClubDetailsAdapter wineClubDetailsAdapter) {
        this.adapter = wineClubDetailsAdapter;
    }

    @Override
    public final void onClick(final View view) {
        AddressFormController.startBillingAddressForClub(this.adapter.activity, this.adapter.subscriptionInfo, "Subscription management", false);
    }
}
