/*
 * Closes the address confirmation screen when the user chooses to edit an address, after logging
 * two analytics events tagged with the cart.
 */
package app.checkout.handlers;

import android.view.View;

import app.analytics.Analytics;
import app.checkout3.AddressFormController;
import com.soltator.checkout.activities.ConfirmAddressActivity;

public final class EditAddressClickListener implements View.OnClickListener {

    public final ConfirmAddressActivity activity;
    public final boolean isShipping;

    public EditAddressClickListener(ConfirmAddressActivity activity, boolean isShipping) {
        this.activity = activity;
        this.isShipping = isShipping;
    }

    @Override
    public final void onClick(View v) {
        // isShipping only chooses the label sent with the back-button event.
        AddressFormController.trackBackButtonClick("Address Confirmation", isShipping ? "Shipping info" : "Billing info", activity.cart);
        AddressFormController.trackEventWithParams(activity.cart, Analytics.Event.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", activity.addressType);
        // Finishes the activity and runs its reverse shared element transition when one is set.
        activity.supportFinishAfterTransition();
    }
}
