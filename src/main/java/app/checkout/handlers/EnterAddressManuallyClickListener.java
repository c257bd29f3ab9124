/*
 * Lets the user skip address suggestions. It logs the enter-manually event for the cart and opens
 * the address form with no prefilled fields and the flag false. AddressResultsRunnable, by
 * contrast, passes a field map and true.
 */
package app.checkout.handlers;

import android.view.View;

import app.analytics.Analytics;
import app.checkout3.AddressFormController;
import com.soltator.checkout.activities.AddressFinderActivity;

public final class EnterAddressManuallyClickListener implements View.OnClickListener {
    public final AddressFinderActivity activity;

    public EnterAddressManuallyClickListener(AddressFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddressFinderActivity activity = this.activity;
        AddressFormController.trackEvent(activity.cart, Analytics.Event.SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY);
        activity.openAddressForm(null, false);
    }
}
