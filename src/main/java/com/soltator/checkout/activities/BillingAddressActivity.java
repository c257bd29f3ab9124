/*
 * Collects the billing address, and card details when needed, for an order. onCreate reads the
 * cart, the country and the earlier form data from the intent, wires the switch and buttons to
 * handler classes, and requests the billing country's address format. BillingAddressCallback
 * answers that request. proceed is the single exit: it picks the delivery address or the form's
 * values, builds the order body, adds a card when one is required, and returns everything as the
 * result. Request 1002 from the confirmation screen also ends in proceed; other results go to the
 * form controller.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.jsonModels.address.Customer;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.HashMap;

import app.api.ApiClient;
import app.checkout.handlers.BillingAddressCallback;
import app.checkout.handlers.BillingAddressClickListener;
import app.checkout.handlers.BillingAddressClickListener2;
import app.checkout.handlers.BillingSameAsShippingListener;
import app.checkout.handlers.BillingScanCardListener;
import app.checkout.model.CheckoutFormData;
import app.checkout3.AddressFormController;
import app.util.AppUtils;
import app.vintage.CartManager;
import soltator.web.app.R;

/**
 * The billing address of an order, and the card when the flow needs one: either the delivery
 * address again, or an address form of the billing country. The result holds the form data and
 * the order body with both addresses.
 */
public class BillingAddressActivity extends BaseActivity {
    public static final String TAG = BillingAddressActivity.class.getSimpleName();

    public CartBackend cart;
    public String selectedCountry;
    public String lastCountry;
    public String currencyCode;
    public String launchedFrom;
    public boolean paymentIssue;
    public CheckoutFormData addressData;
    public AddressFormController checkoutTracker;

    public LinearLayout billingContainer;
    public View addressFormContainer;
    public View loadingContainer;
    public View continueContainer;
    public View sameAsDeliveryContainer;
    public SwitchCompat sameAsDeliverySwitch;
    public View cardContainer;
    public TextInputLayoutWithEditText cardNumberInput;
    public TextInputLayoutWithEditText expiryDateInput;
    public TextInputLayoutWithEditText cvcInput;
    public View formView;
    public View summaryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_address);
        Intent intent = getIntent();
        selectedCountry = intent.getStringExtra("countryCode");
        currencyCode = intent.getStringExtra("CurrencyCode");
        launchedFrom = intent.getStringExtra("ARG_LAUNCHED_FROM");
        paymentIssue = intent.getBooleanExtra("payment_issue", false);
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // An id of 0 means no cart, so cart stays null and the card is then only asked for on a
        // payment issue.
        cart = cartId == 0 ? null : CartManager.getCartById(cartId);
        // Missing form data is replaced by an empty CheckoutFormData, so later code can read its
        // fields without null checks on the object itself.
        addressData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (addressData == null) {
            addressData = new CheckoutFormData();
        }
        // The billing form's last country is taken from shippingFields, which is where proceed
        // stores the billing address, and falls back to the intent's country code.
        lastCountry = addressData.shippingFields != null && addressData.shippingFields.get("country") != null
                ? addressData.shippingFields.get("country") : String.valueOf(selectedCountry);

        billingContainer = findViewById(R.id.container_billing);
        addressFormContainer = findViewById(R.id.address_billing_form);
        loadingContainer = findViewById(R.id.loading_container);
        continueContainer = findViewById(R.id.continue_container);
        sameAsDeliveryContainer = findViewById(R.id.container_same_as_delivery_address);
        sameAsDeliverySwitch = findViewById(R.id.same_as_delivery_address_switch);
        cardContainer = findViewById(R.id.card_information_container);
        cardNumberInput = findViewById(R.id.text_input_card_number);
        expiryDateInput = findViewById(R.id.text_input_expiry_date);
        cvcInput = findViewById(R.id.text_input_cvc);
        formView = findViewById(R.id.payment_information_container);
        summaryView = findViewById(R.id.billing_address_widget);

        // Card visibility is decided once here, from the extras and the form data read above.
        cardContainer.setVisibility(requiresCardDetails() ? View.VISIBLE : View.GONE);
        sameAsDeliverySwitch.setOnCheckedChangeListener(new BillingSameAsShippingListener(this));
        findViewById(R.id.continue_button).setOnClickListener(new BillingAddressClickListener(this));
        findViewById(R.id.scan_your_credit_card).setOnClickListener(new BillingScanCardListener(this));
        summaryView.setOnClickListener(new BillingAddressClickListener2(this));

        // The loading view stays up until BillingAddressCallback handles the address-format reply
        // for selectedCountry.
        loadingContainer.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getApi().getAddressFormat(selectedCountry).enqueue(new BillingAddressCallback(this, null));
    }

    /** The card is asked for here when a club payment failed and must be replaced, and for a cart's order without a card on file. */
    public boolean requiresCardDetails() {
        // For example, a cart with a customer whose last4 is empty needs a card, and a cart with a
        // stored last4 does not. Without a cart, only paymentIssue decides.
        return paymentIssue || (cart != null && (addressData.customer == null || android.text.TextUtils.isEmpty(addressData.customer.last4)));
    }

    /**
     * Hands the billing address (and card) back to the screen that asked, and closes. As the
     * checkout reads them, the delivery address is in billingFields and the billing address goes
     * in shippingFields (the billing form's prefill, the order summary's results, SourceCallback).
     */
    public void proceed(String screen) {
        // With the switch on, or before any form was built, the billing address is the delivery
        // address kept in billingFields.
        HashMap<String, String> billing = sameAsDeliverySwitch.isChecked() || checkoutTracker == null
                ? addressData.billingFields : checkoutTracker.collectValues();
        addressData.shippingFields = billing;
        addressData.paymentFields = billing;
        PurchaseOrderBody order = new PurchaseOrderBody();
        // The order body ships to the delivery address and bills to the chosen billing address,
        // which may be the same map.
        order.shipping.fullAddress = addressData.billingFields;
        order.payment.fullAddress = billing;
        Intent result = new Intent();
        result.putExtra("PURCHASE_ORDER", order);
        if (requiresCardDetails()) {
            // An expiry of "04/27" gives month 4 and year 27. A text without a slash makes
            // expiry[1] throw, which is caught, leaving month set and year null.
            String[] expiry = AppUtils.getEditTextValue(expiryDateInput).split("/");
            Integer month = null;
            Integer year = null;
            try {
                month = Integer.parseInt(expiry[0].trim());
                year = Integer.parseInt(expiry[1].trim());
            } catch (RuntimeException e) {
                // Checked before proceeding; an unreadable date stays unset.
            }
            // Spaces and dashes are stripped, so "4242 4242-4242 4242" becomes "4242424242424242"
            // before it goes into the card params and the brand lookup.
            String number = AppUtils.getEditTextValue(cardNumberInput).replaceAll("[\\s-]", "");
            result.putExtra("card", new PaymentMethodCreateParams.Card(number, month, year,
                    AppUtils.getEditTextValue(cvcInput)));
            // The order summary shows the card, and takes it as the order's card, from the customer.
            addressData.customer = new Customer();
            addressData.customer.brand = CardBrand.fromCardNumber(number).getDisplayName();
            // Takes the last four digits, or the whole number when it is shorter, such as "123".
            addressData.customer.last4 = number.substring(Math.max(0, number.length() - 4));
            addressData.customer.expMonth = month;
            addressData.customer.expYear = year;
        }
        // The form data is put in the result after the customer was replaced, so the result
        // carries the new card.
        result.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        AddressFormController.trackNextButtonClickForCart(screen, "Review order", cart);
        // The result must be set before finish for the calling screen to receive it.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 with OK skips the form check and returns the address as it stands. Every
        // other result goes to the form controller, when one exists.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // ConfirmAddressActivity: the checked address was confirmed as it stands.
            proceed("Address Confirmation");
        } else if (checkoutTracker != null) {
            checkoutTracker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
