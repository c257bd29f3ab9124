/*
 * Validates the billing screen when its continue button is tapped and decides how checkout moves
 * on. When the activity needs card details, the number, expiry and CVC are checked first. Each
 * field shows its own required or invalid error, so all problems appear at once. With the
 * same-as-delivery switch on, a valid card lets the activity proceed directly. Otherwise the
 * billing form must also be valid, and the address format then decides between server validation
 * and proceeding.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import com.stripe.android.model.Card;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Billing;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.util.Objects;

import app.checkout.controller.CreditCardPaymentMethod;
import app.checkout3.AddressFormController;
import app.util.AppUtils;

public final class BillingAddressClickListener
        implements View.OnClickListener {
    public final BillingAddressActivity activity;

    public BillingAddressClickListener(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BillingAddressActivity activity = this.activity;
        Objects.requireNonNull(activity);
        AddressFormController.hideKeyboard(activity);
        boolean requiresCard = activity.requiresCardDetails();
        // Both are used as 0/1 flags, and hasError is 1 when any card field failed.
        int mustValidate = 0;
        int hasError;
        if (requiresCard) {
            String number = AppUtils.getEditTextValue(activity.cardNumberInput);
            String expiry = AppUtils.getEditTextValue(activity.expiryDateInput);
            String cvc = AppUtils.getEditTextValue(activity.cvcInput);
            // One Card built from all three values serves the three checks below; it is built even
            // when values are empty, which is why the emptiness checks come first.
            Card card = CreditCardPaymentMethod.createCard(number, expiry, cvc);
            if (TextUtils.isEmpty(number)) {
                AddressFormController.showErrorWithIcon(activity.getBaseContext(), activity.cardNumberInput, activity.getString(R.string.required), R.drawable.ic_payment_card_error);
                hasError = 1;
            } else if (card.validateNumber()) {
                hasError = 0;
            } else {
                AddressFormController.showErrorWithIcon(activity.getBaseContext(), activity.cardNumberInput, activity.getString(R.string.invalid), R.drawable.ic_payment_card_error);
                hasError = 1;
            }
            if (TextUtils.isEmpty(expiry)) {
                AddressFormController.showError(activity.getBaseContext(), activity.expiryDateInput, activity.getString(R.string.required));
                hasError = 1;
            } else if (!card.validateExpiryDate()) {
                AddressFormController.showError(activity.getBaseContext(), activity.expiryDateInput, activity.getString(R.string.invalid));
                hasError = 1;
            }
            if (TextUtils.isEmpty(cvc)) {
                AddressFormController.showErrorWithIcon(activity.getBaseContext(), activity.cvcInput, activity.getString(R.string.required), R.drawable.ic_payment_cvc);
                hasError = 1;
            } else if (!card.validateCVC()) {
                AddressFormController.showErrorWithIcon(activity.getBaseContext(), activity.cvcInput, activity.getString(R.string.invalid), R.drawable.ic_payment_cvc);
                hasError = 1;
            }
        } else {
            hasError = 0;
        }
        // With the switch on, the billing form is not checked here; only the card result matters.
        if (activity.sameAsDeliverySwitch.isChecked()) {
            if (hasError == 0) {
                activity.proceed("Billing info");
            }
        } else if (!activity.checkoutTracker.hasInvalidFields() && hasError == 0) {
            // Any null along addressFormat.display_fields.billing leaves mustValidate at 0, and
            // the address then proceeds without server validation.
            AddressFormat addressFormat = activity.checkoutTracker.addressFormat;
            if (addressFormat != null) {
                DisplayFields displayFields = addressFormat.display_fields;
                if (displayFields != null) {
                    Billing billing = displayFields.billing;
                    if (billing != null && billing.must_validate) {
                        mustValidate = 1;
                    }
                }
            }
            if (mustValidate != 0) {
                AddressFormController.trackNextButtonClickForCart("Billing info", "Address Confirmation", activity.cart);
                AddressFormController controller = activity.checkoutTracker;
                CartBackend cart = activity.cart;
                // The cart id is passed as a Long, or null when there is no cart, together with
                // the screen name.
                controller.validateAddress(cart != null ? Long.valueOf(cart.id) : null, "Billing info");
            } else {
                activity.proceed("Billing info");
            }
        }
    }
}
