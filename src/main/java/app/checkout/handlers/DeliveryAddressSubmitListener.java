/*
 * Submit button handler for the delivery address screen. It hides the keyboard and checks the form
 * fields. When the cart's merchant marks delivery instructions with support value 2, it also
 * requires the instructions field to be non-empty. It continues only when both checks pass, along
 * one of two paths. A cart order either validates the address first or submits it directly. A wine
 * club signup either validates the address or checks wine clubs.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import app.checkout3.AddressFormController;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class DeliveryAddressSubmitListener implements View.OnClickListener {
    public final DeliveryAddressActivity activity;

    public DeliveryAddressSubmitListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Integer num;
        DeliveryAddressActivity activity = this.activity;
        AddressFormController.hideKeyboard(activity);
        // Holds the hasInvalidFields result, so true means at least one form field failed its
        // check.
        boolean valid = activity.addressForm.hasInvalidFields();
        CartBackend cartBackend = activity.cart;
        boolean instructionsMissing = true;
        // Any null link in the chain from cart to support, a support value other than 2, or
        // non-empty instructions text clears the flag. For example, support 1 never blocks
        // submission.
        if (cartBackend == null || cartBackend.merchant == null || cartBackend.merchant.shipping_options == null || cartBackend.merchant.shipping_options.deliveryInstructions == null || (num = cartBackend.merchant.shipping_options.deliveryInstructions.support) == null || num.intValue() != 2 || !TextUtils.isEmpty(activity.deliveryInstructionsField.getEditText().getText().toString())) {
            instructionsMissing = false;
        } else {
            activity.deliveryInstructionsField.setRubyColor();
            // After the field is highlighted, the scroll to the bottom is posted so that the user
            // sees the field.
            activity.scrollView.post(new ScrollToDeliveryRunnable(activity));
        }
        // Goes on only when hasInvalidFields returns false and instructions are present.
        if (!valid && !instructionsMissing) {
            // With no cart and no wine club id, the click does nothing further once the checks
            // pass.
            if (activity.cart != null) {
                if (activity.addressForm.mustValidateShipping()) {
                    AddressFormController.trackNextButtonClickForCart("Shipping info", "Address Confirmation", activity.cart);
                    AddressFormController addressFormController = activity.addressForm;
                    CartBackend cart = activity.cart;
                    addressFormController.validateAddress(cart != null ? Long.valueOf(cart.id) : null, "Shipping info");
                    return;
                }
                activity.submitAddress("Shipping info");
            } else if (activity.wineClubId != null) {
                if (activity.addressForm.mustValidateShipping()) {
                    activity.addressForm.validateAddress(null, "Shipping info");
                } else {
                    activity.checkWineClubs();
                }
            }
        }
    }
}
