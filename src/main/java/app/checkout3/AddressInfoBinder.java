/*
 * Fills a read-only summary card of the checkout: an address row, a payment row and a delivery
 * instructions row, all inside one container. The constructor finds the three fields in the
 * container and blocks keyboard input. updateViews then hides everything and shows only the rows
 * that have data from checkoutDetails, the cart and addressFormat. The container stays visible
 * only when at least one row is filled.
 */
package app.checkout3;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Customer;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import app.checkout.controller.GooglePayPaymentMethod;
import app.checkout.controller.PaymentFlow;
import app.checkout.model.CheckoutFormData;
import app.checkout2.CardBrandIcons;

public class AddressInfoBinder {

    public AppCompatActivity activity;

    public CartBackend cartBackend;

    public CheckoutFormData checkoutDetails;

    public AddressFormat addressFormat;

    public TextInputLayoutWithEditText addressInfoField;

    public TextInputLayoutWithEditText cardInfoField;

    public TextInputLayoutWithEditText instructionsField;

    public final String merchantName;

    public final String currencyCode;

    public String countryCode;

    public final Long orderId;

    public View container;

    public AddressInfoBinder(AppCompatActivity activity, String merchantName, String currencyCode, CartBackend cartBackend, Long orderId, AddressFormat addressFormat, View container, CheckoutFormData checkoutDetails, String countryCode) {
        this(activity, merchantName, currencyCode, cartBackend, orderId, addressFormat, container, checkoutDetails, countryCode, true);
    }

    /**
     * The container passed in must hold views with the ids delivery_address_info,
     * delivery_instructions and card_info. Otherwise the field lookups return null and the
     * following calls fail.
     */
    public AddressInfoBinder(AppCompatActivity activity, String merchantName, String currencyCode, CartBackend cartBackend, Long orderId, AddressFormat addressFormat, View container, CheckoutFormData checkoutDetails, String countryCode, boolean addClickListeners) {
        this.activity = activity;
        this.merchantName = merchantName;
        this.currencyCode = currencyCode;
        this.cartBackend = cartBackend;
        this.orderId = orderId;
        this.addressFormat = addressFormat;
        this.container = container;
        this.checkoutDetails = checkoutDetails;
        this.countryCode = countryCode;

        this.addressInfoField = container.findViewById(R.id.delivery_address_info);

        this.instructionsField = container.findViewById(R.id.delivery_instructions);
        this.instructionsField.getEditText().setKeyListener(null);
        this.instructionsField.setVisibility(View.GONE);

        this.cardInfoField = container.findViewById(R.id.card_info);

        // Clearing the key listener stops typing into the fields while they still show their text.
        // Editing happens only through the click listeners.
        this.addressInfoField.getEditText().setKeyListener(null);
        this.cardInfoField.getEditText().setKeyListener(null);

        // The nine-argument constructor always passes true, so click listeners are skipped only
        // when a caller asks for that explicitly.
        if (addClickListeners) {
            this.addressInfoField.setOnClickListener(new ShippingInfoClickListener(this));
            this.cardInfoField.setOnClickListener(new BillingInfoClickListener(this));
        }
    }

    /**
     * Update the view display.
     */
    public void updateViews(boolean isDeliveryInstructionEditable) {

        // Set to gone by default
        this.container.setVisibility(View.GONE);
        // Resetting every row first makes each call rebuild the card from the current data, so
        // rows that were filled on an earlier call don't stay on screen.
        this.addressInfoField.setVisibility(View.GONE);
        this.instructionsField.setVisibility(View.GONE);
        this.cardInfoField.setVisibility(View.GONE);

        // The instructions listener is replaced on every call. It is cleared whenever editing is
        // not allowed or the cart doesn't support delivery instructions.
        if (isDeliveryInstructionEditable && cartBackend != null && cartBackend.supportsDeliveryInstructions()) {
            instructionsField.setOnClickListener(new DeliveryInstructionsClickListener(this));
        } else {
            instructionsField.setOnClickListener(null);
        }

        boolean hasData = false;
        if (checkoutDetails != null) {
            if (checkoutDetails.email != null) {
                this.addressInfoField.setVisibility(View.VISIBLE);
                this.addressInfoField.getEditText().setText(checkoutDetails.email);
                hasData = true;
            }

            Customer checkoutCustomer = checkoutDetails.customer;

            // The payment row appears only when the customer has non-empty last4. The Google Pay
            // branch takes its label and icon from the payment flow, and any other flow takes them
            // from the billing info and the card brand.
            if (checkoutCustomer != null && !TextUtils.isEmpty(checkoutCustomer.last4)) {
                this.cardInfoField.setVisibility(View.VISIBLE);
                PaymentFlow paymentFlow = checkoutDetails.preferences;
                if (paymentFlow instanceof GooglePayPaymentMethod) {
                    this.cardInfoField.setText(paymentFlow.paymentType);
                    this.cardInfoField.setCompoundDrawableLeft(activity.getDrawable(checkoutDetails.preferences.requestCode));
                } else {
                    this.cardInfoField.setText(AddressFormController.getBillingInfo(activity, addressFormat, checkoutDetails.customer));
                    this.cardInfoField.setCompoundDrawableLeft(CardBrandIcons.getCardBrandDrawableByName(checkoutDetails.customer.brand));
                }

                hasData = true;
            }
        }

        // A shipping prefill is used only when no email was set, so an email always wins. For
        // example, with email null and an empty prefill string, the address row stays hidden.
        if (checkoutDetails != null && checkoutDetails.email == null && AddressFormController.hasShippingPrefill(addressFormat)) {
            String addressInfoString = AddressFormController.getShippingInfoString(addressFormat);
            if (!TextUtils.isEmpty(addressInfoString)) {
                this.addressInfoField.setVisibility(View.VISIBLE);
                this.addressInfoField.getEditText().setText(addressInfoString);
                hasData = true;
            }
        }

        // If data was found we need to ensure that the container view is visible.
        if (hasData) {
            this.container.setVisibility(View.VISIBLE);
        }

        // The instructions row, which shows checkoutDetails.phone, depends on the address row
        // being visible. With a card but no address, the container shows only the payment row.
        if (this.addressInfoField.getVisibility() == View.VISIBLE) {
            if (cartBackend != null && cartBackend.supportsDeliveryInstructions() && checkoutDetails != null) {
                this.instructionsField.setVisibility(View.VISIBLE);
                this.instructionsField.getEditText().setText(checkoutDetails.phone);
            }
        }
    }

}
