/*
 * When the bound button is tapped, opens the billing address form for a wine club. It uses the
 * binder's activity, club id and subscription info, all read at click time. The fixed label is
 * passed as the last argument on every call.
 */
package app.market.band;

import android.view.View;

import app.checkout3.AddressFormController;

public final class ManageSubscriptionClickListener implements View.OnClickListener {

    public final IssueShippingBinder binder;

    public ManageSubscriptionClickListener(IssueShippingBinder issueShippingBinder) {
        this.binder = issueShippingBinder;
    }

    @Override
    public final void onClick(View view) {
        YourBoxBinder boxBinder = this.binder;
        AddressFormController.openBillingForClub(boxBinder.activity, boxBinder.wineClub.id, boxBinder.subscriptionInfo, "Wine Club Subscription Management");
    }
}
