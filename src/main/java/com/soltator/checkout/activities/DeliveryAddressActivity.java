/*
 * Collects the delivery address of an order or a wine club. onCreate reads the cart or club, the
 * country, the earlier form data and an optional prefill from the intent, shows the instructions
 * field only when the merchant supports it, and requests the country's address format.
 * DeliveryAddressCallback handles the reply. submitAddress is the exit: it stores the form's
 * values, builds the order body with any instructions, and returns both as the result.
 * onActivityResult handles the instruction-option pick, the confirmation (1002) and the form's own
 * results.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.Map;

import app.api.ApiClient;
import app.checkout.handlers.DeliveryAddressCallback;
import app.checkout.handlers.DeliveryAddressSubmitListener;
import app.checkout.handlers.DeliveryInstructionsClickListener;
import app.checkout.model.CheckoutFormData;
import app.checkout3.AddressFormController;
import app.vintage.CartManager;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import soltator.web.app.R;

/**
 * The delivery address of an order or a wine club, in the address form of the delivery country,
 * with delivery instructions when the merchant takes them. The result holds the form data and
 * the order body with the address.
 */
public class DeliveryAddressActivity extends BaseActivity implements AddDeliveryInstructionsDialogFragment.InstructionsListener {
    public static final String TAG = DeliveryAddressActivity.class.getSimpleName();

    public CartBackend cart;
    public Long wineClubId;
    public String shippingCountry;
    public String lastCountry;
    public String currencyCode;
    public String launchedFrom;
    public CheckoutFormData addressData;
    public Map<String, String> prefillValues;
    public boolean useLocationPrefill;
    public AddressFormController addressForm;

    public NestedScrollView scrollView;
    public LinearLayout shippingContainer;
    public TextInputLayoutWithEditText deliveryInstructionsField;
    public View loadingView;
    public View continueContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        Intent intent = getIntent();
        shippingCountry = intent.getStringExtra("countryCode");
        currencyCode = intent.getStringExtra("CurrencyCode");
        launchedFrom = intent.getStringExtra("ARG_LAUNCHED_FROM");
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // An id of 0 means no cart, so cart stays null.
        cart = cartId == 0 ? null : CartManager.getCartById(cartId);
        long clubId = intent.getLongExtra("wine club id", 0L);
        // A club id of 0 is stored as null, meaning no wine club.
        wineClubId = clubId == 0 ? null : clubId;
        // With no country in the intent, the cart's shipping country is used.
        if (shippingCountry == null && cart != null) {
            shippingCountry = cart.shipping_country;
        }
        addressData = (CheckoutFormData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (addressData == null) {
            addressData = new CheckoutFormData();
        }
        // The last delivery country is read from billingFields, where submitAddress stores the
        // delivery address, and falls back to the shipping country.
        lastCountry = addressData.billingFields != null && addressData.billingFields.get("country") != null
                ? addressData.billingFields.get("country") : String.valueOf(shippingCountry);
        String prefill = intent.getStringExtra("ARG_ADDRESS_PREFILL");
        if (prefill != null) {
            // The prefill is a JSON object of field key to value, parsed into a map. Without the
            // extra, prefillValues stays null.
            prefillValues = new Gson().fromJson(prefill, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        useLocationPrefill = intent.getBooleanExtra("ARG_ADDRESS_LOCATION_PREFILL", false);

        scrollView = findViewById(R.id.nested_scroll_view);
        shippingContainer = findViewById(R.id.container_shipping);
        deliveryInstructionsField = findViewById(R.id.delivery_instructions);
        loadingView = findViewById(R.id.loading_container);
        continueContainer = findViewById(R.id.continue_container);
        // Instructions are offered only when the merchant's support value is present and non-zero.
        // A null value and 0 both hide the field.
        boolean takesInstructions = cart != null && cart.merchant != null && cart.merchant.shipping_options != null
                && cart.merchant.shipping_options.deliveryInstructions != null
                && cart.merchant.shipping_options.deliveryInstructions.support != null
                && cart.merchant.shipping_options.deliveryInstructions.support != 0;
        deliveryInstructionsField.setVisibility(takesInstructions ? View.VISIBLE : View.GONE);
        deliveryInstructionsField.setOnClickListener(new DeliveryInstructionsClickListener(this));
        findViewById(R.id.continue_button).setOnClickListener(new DeliveryAddressSubmitListener(this));

        loadingView.setVisibility(View.VISIBLE);
        // The loading view stays up until DeliveryAddressCallback handles the address-format
        // reply.
        ApiClient.getInstance().getApi().getAddressFormat(shippingCountry).enqueue(new DeliveryAddressCallback(this, null, null));
    }

    /**
     * Hands the delivery address back to the screen that asked, and closes. The checkout reads the
     * delivery address from billingFields (the delivery form's prefill, the order summary's
     * results, SourceCallback's order body) and the buyer's contact fields from contactFields.
     */
    public void submitAddress(String screen) {
        // This class never assigns addressForm, so it must have been set, once the format loaded,
        // before any submit.
        addressData.billingFields = addressForm.collectValues();
        // The contact fields are the same map as the delivery address, not a copy made here.
        addressData.contactFields = addressData.billingFields;
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.shipping.fullAddress = addressData.billingFields;
        String instructions = deliveryInstructionsField.getEditText() == null ? null
                : deliveryInstructionsField.getEditText().getText().toString();
        // Empty instructions leave shipping_instructions unset in the order body.
        if (!TextUtils.isEmpty(instructions)) {
            order.shipping_instructions = instructions;
        }
        Intent result = new Intent();
        result.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        result.putExtra("PURCHASE_ORDER", order);
        AddressFormController.trackNextButtonClickForCart(screen, "Review order", cart);
        // The result is set before finish so the calling screen receives it.
        setResult(RESULT_OK, result);
        finish();
    }

    /** The instructions typed in AddDeliveryInstructionsDialogFragment go in the instructions field. */
    @Override
    public void onInstructionsEntered(String instructions) {
        // Relies on the instructions field having an EditText.
        deliveryInstructionsField.getEditText().setText(instructions);
    }

    /** A wine club's delivery address goes back the same way, without a cart. */
    public void checkWineClubs() {
        // Takes the same exit as a cart order, tracked under the screen name "Shipping info".
        submitAddress("Shipping info");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with a selected option puts the option's name, or null, into the
        // instructions field.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null && data.hasExtra("ARG_SELECTED_OPTION")
                && deliveryInstructionsField.getEditText() != null) {
            OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
            deliveryInstructionsField.getEditText().setText(option == null ? null : option.name);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // ConfirmAddressActivity: the checked address was confirmed as it stands.
            submitAddress("Address Confirmation");
        } else if (addressForm != null) {
            // Results not handled above go to the form controller, once it exists.
            addressForm.onActivityResult(requestCode, resultCode, data);
        }
    }
}
