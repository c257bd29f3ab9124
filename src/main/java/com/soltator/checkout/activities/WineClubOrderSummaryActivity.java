/*
 * Runs the wine club subscription checkout screen, with two routes to a Stripe SetupIntent
 * confirmation. restoreState reads the club id, creates the Stripe client and starts
 * WineClubLoader on a background thread. refreshCart builds the address binding only once the
 * club, the chosen tier and the address are all present. A card, either picked or prefilled, is
 * confirmed in onPaymentMethodSelected. Google Pay starts in confirmDeliveryInstructions, and its
 * data comes back through onActivityResult to WineClubPaymentPreparer. Setup results reach
 * SetupCallback, which moves them to the UI thread. The tier chosen in selectPriceTier supplies
 * the price and currency that every route uses.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.api.ApiClient;
import app.core.geo.AddressField;
import app.core.census.CensusTrigger;
import app.checkout.handlers.SetupIntentErrorRunnable;
import app.checkout.handlers.SetupIntentResultRunnable;
import app.checkout.handlers.WineClubDeliveryNavigator;
import app.checkout.handlers.WineClubFaqMenuListener;
import app.checkout.handlers.WineClubLoader;
import app.checkout.handlers.WineClubPaymentPreparer;
import app.checkout3.AddressFormController;
import app.checkout3.AddressInfoBinder;
import app.checkout3.GooglePayHelper;
import app.checkout.model.CheckoutFormData;
import app.checkout.controller.GooglePayPaymentMethod;
import app.checkout.controller.PaymentFlow;
import app.vintage.CensusManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WineClubOrderSummaryActivity extends OrderSummaryBaseActivity {
    public static final String TAG = WineClubOrderSummaryActivity.class.getSimpleName();

    /**
     * Set only when the Google Pay readiness check succeeds; whether it is null is logged as
     * "Google Pay enabled".
     */
    public GooglePayPaymentMethod googlePayRow;
    public Stripe stripe;
    /**
     * Filled from a "card" extra in onActivityResult; while it is null, onPaymentMethodSelected
     * falls back to the prefilled Stripe payment method id.
     */
    public PaymentMethodCreateParams.Card selectedCard;
    /**
     * Stays 0 when the screen is opened from intent data without the "wine club id" extra.
     */
    public long clubId;
    public WineClub wineClub;
    /**
     * The tier currently chosen, replaced by selectPriceTier; its price and currency feed the
     * Google Pay request, the adapter total and the analytics payloads.
     */
    public WineClubOptions wineClubOptions;
    public SpannableTextView maximumPriceView;
    public RecyclerView faqRecyclerView;
    public Group priceAndPaymentGroup;
    /**
     * Carries the clientSecret that both confirmSetupIntent calls need.
     */
    public WineClubPayment wineClubPayment;

    /**
     * A prefilled billing customer whose method type is set but not CARD forces enabled to false
     * before the base class sees it. A null type, customer or billing leaves the flag as passed
     * in.
     */
    @Override
    public synchronized void onResult(PaymentFlow paymentFlow, boolean enabled) {
        AddressFormat addressFormat = this.addressFormat;
        if (addressFormat != null) {
            PrefillBase billing = addressFormat.prefill.billing;
            if (billing != null) {
                Customer customer = billing.customer;
                if (customer != null) {
                    PaymentMethod stripePaymentMethodType = customer.stripePaymentMethodType;
                    // A prefilled payment method other than a card cannot activate the subscription
                    if (stripePaymentMethodType != null && !PaymentMethod.CARD.equals(stripePaymentMethodType)) {
                        enabled = false;
                    }
                }
            }
        }
        super.onResult(paymentFlow, enabled);
        // The subscription label is applied after the base call and only while enabled is still
        // true.
        if (enabled) {
            continueButton.setText(R.string.activate_subscription);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_club_order_summary;
    }

    @Override
    public String getCountryCode() {
        return ApiClient.getCountryCode();
    }

    /**
     * Google Pay route: clears the cart, logs a Google Pay subscribe action and asks Google Pay
     * for payment data priced at the current tier. The 4456 branch of onActivityResult reads a
     * PaymentData result.
     */
    @Override
    public void confirmDeliveryInstructions() {
        onCartCleared();
        Serializable[] payload = {"Club ID", clubId, "Type", "Price and payment", "Payment method", "Google Pay",
                "Action", "Subscribe"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_ACTION, payload);
        try {
            WineClubOptions wineClubOptions = this.wineClubOptions;
            GooglePayHelper.loadPaymentData(this, GooglePayHelper.createPaymentDataRequest(wineClubOptions.price, wineClubOptions.currencyCode, "Example Wines", getString(R.string.STRIPE_PUBLISHABLE_KEY)));
        } catch (JSONException ex) {
            Log.e(TAG, "JSONException", ex);
        }
    }

    @Override
    public CartBackend getCartBackend() {
        return null;
    }

    @Override
    public void loadUserData() {

    }

    /**
     * Continues only with a "wine club id" extra or intent data; otherwise the screen closes. The
     * Stripe client is created only on this path, so later Stripe calls depend on it.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (getIntent() != null && (getIntent().hasExtra("wine club id") || getIntent().getData() != null)) {
            if (getIntent().hasExtra("wine club id"))
                this.clubId = getIntent().getLongExtra("wine club id", 0L);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            stripe = new Stripe(CoreApplication.instance, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0.0F);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.wine_club_join);
            }
            ViewUtils.setActionBarTypeface(this, toolbar);
            priceAndPaymentGroup = (Group) findViewById(R.id.price_payment_group);
            maximumPriceView = (SpannableTextView) findViewById(R.id.maximum_price_average);
            faqRecyclerView = (RecyclerView) findViewById(R.id.wine_club_faq_recycler_view);
            // INVISIBLE rather than GONE, so the total label and value keep their layout space.
            findViewById(R.id.lbl_order_total).setVisibility(View.INVISIBLE);
            findViewById(R.id.order_total).setVisibility(View.INVISIBLE);

            //Load all the necessary wine club data
            Executors.newSingleThreadExecutor().execute(new WineClubLoader(this));

            return;
        }
        supportFinishAfterTransition();
    }

    @Override
    public synchronized void refreshCart() {
        // Does nothing until all three are ready. Each pass replaces layoutBinding with a new
        // AddressInfoBinder in the tier's currency.
        if (this.wineClub != null && this.wineClubOptions != null && addressFetched) {
            this.layoutBinding = new AddressInfoBinder(this, ApiClient.getCountryCode(), wineClubOptions.currencyCode.getCurrencyCode(), null, this.clubId, this.addressFormat, this.deliveryPaymentContainer, this.addressInput, "Review order");
            this.layoutBinding.updateViews(true);
        }
    }

    @Override
    public void onAddressChanged() {

    }

    @Override
    public void checkPendingPayment() {
        // Opens the main activity by class name with a "show_tab" extra, then closes this screen.
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void onPaymentReset() {
        CheckoutUtils.checkLegalAndProceed(footerContainer, new WineClubDeliveryNavigator(this));
    }

    @Override
    public void initViews() {

    }

    /**
     * After the base refresh and a cart rebuild, logs the prefill state. The state is "Full" when
     * all prefills exist and the customer's type is CARD, "Partial-Shipping" when all prefills
     * exist with another type, and "None" when prefills are incomplete or there is no customer.
     */
    @Override
    public synchronized void refreshPaymentMethods() {
        super.refreshPaymentMethods();
        refreshCart();
        String prefillState = "None";
        if (AddressFormController.hasAllPrefills(addressFormat) && addressInput.customer != null) {
            prefillState = PaymentMethod.CARD.equals(this.addressInput.customer.stripePaymentMethodType) ? "Full" : "Partial-Shipping";
        }
        Serializable[] payload = {"Club ID", clubId, "Type", "Price and payment", "Google Pay enabled", (googlePayRow != null),
                "Prefill", prefillState};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_ACTION, payload);
    }

    @Override
    public void onPurchaseOrderLoaded(PurchaseOrderBody order) {

    }

    /**
     * The order controller is always listed. Outside Brazil, an asynchronous Google Pay check may
     * later insert its row at position 0, ahead of it. refreshPaymentMethods runs right away and
     * again in either callback, so it and its analytics event can fire twice.
     */
    @Override
    public void setupPaymentList() {
        this.paymentMethodAdapter.methods.add(this.orderController);
        AddressField country = null;
        // fromCountryCode may throw for a code it does not know. In that case country stays null and is
        // treated as not Brazil.
        try {
            country = AddressField.fromCountryCode(ApiClient.getCountryCode());
        } catch (Exception e) {
            // an unknown country code leaves the country unset
        }
        // A null country passes this test, since BRAZIL.equals(null) is false.
        if (!AddressField.BRAZIL.equals(country)) {
            GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayCallback() {
                @Override
                public void onFailure() {
                    refreshPaymentMethods();
                }

                @Override
                public void onSuccess() {
                    googlePayRow = new GooglePayPaymentMethod();
                    paymentMethodAdapter.methods.add(0,googlePayRow);
                    paymentMethodAdapter.notifyItemInserted(0);
                    refreshPaymentMethods();
                }
            });
        }
        refreshPaymentMethods();
    }

    /**
     * Card route. A newly picked card is sent with billing details built here. Without one, the
     * prefilled Stripe payment method id is reused, but only if its type is CARD.
     */
    @Override
    public void onPaymentMethodSelected(PaymentFlow paymentFlow) {
        Serializable[] payload = {"Club ID", clubId, "Type", "Price and payment", "Payment method", "Card", "Action",
                "Subscribe"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_ACTION, payload);
        onCartCleared();
        if (selectedCard != null) {
            // Only the tier price is passed as purchase details; the other arguments are null or
            // empty.
            paymentFlow.setPurchaseDetails(wineClubOptions.price, null, "", null);

            AddressFormat addressController = this.addressFormat;
            CheckoutFormData addressInputComponent = this.addressInput;

            // Every billing field is read from the shipping field map, via the form's Stripe key
            // for each field, so billing details mirror the shipping address.
            com.stripe.android.model.PaymentMethod.BillingDetails billingDetails = new com.stripe.android.model.PaymentMethod.BillingDetails.Builder()
                    .setAddress(new Address.Builder()
                            .setState(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.STATE)))
                            .setCity(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.CITY)))
                            .setCountry(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.COUNTRY_CODE)))
                            .setPostalCode(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.POSTAL_CODE)))
                            .setLine1(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.STREET)))
                            .setLine2(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.STREET2)))
                            .build())
                    .setEmail(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.EMAIL_ADDRESS)))
                    .setName(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.NAME)))
                    .setPhone(addressInputComponent.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressController,  AddressMappingField.PHONE_NUMBER)))
                    .build();

            PaymentMethodCreateParams params = PaymentMethodCreateParams.create(this.selectedCard, billingDetails);
            // Without the setup payment there is no client secret, so an error toast is shown and
            // the screen closes.
            if (wineClubPayment != null) {
                ConfirmSetupIntentParams setupIntentParams = ConfirmSetupIntentParams.create(params, wineClubPayment.clientSecret);
                stripe.confirmSetupIntent(this, setupIntentParams);
            } else {
                CoreApplication.showToast(R.string.error);
                supportFinishAfterTransition();
            }
        } else {
            if (PaymentMethod.CARD.equals(addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
                // On the prefilled path, a missing setup payment makes this a silent no-op.
                if (wineClubPayment != null) {
                    ConfirmSetupIntentParams setupIntentParams = ConfirmSetupIntentParams.create(addressFormat.prefill.billing.customer.stripePaymentMethodId, wineClubPayment.clientSecret);
                    stripe.confirmSetupIntent(this, setupIntentParams);
                }
            } else {
                Log.w(TAG, "stripePaymentMethodType is not of type CARD - ignoring...");
            }
        }
    }

    @Override
    public void onOrderConfirmed(String s) {
        // The selected method's paymentType string resource names the payment in the success
        // event.
        PaymentFlow selectedPaymentMethod = paymentMethodAdapter.getSelectedMethod();
        Serializable[] payload = {"Club ID", clubId, "Payment", getString(selectedPaymentMethod.paymentType), "Price", wineClubOptions.price, "Type",
                "Success subscription"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_SHOW, payload);
        // The success screen receives the same "wine club id" extra this screen was opened with.
        Intent intent = new Intent(this, WineClubSubscriptionSuccessActivity.class);
        intent.putExtra("wine club id", clubId);
        startActivity(intent);
        supportFinishAfterTransition();
        // "Club Tier" is logged as the tier's price turned into a string.
        CoreApplication.instance.logEventWithArgs(AnalyticsCategory.WINE_CLUB_SIGN_UP, new AnalyticsParam("Club ID", String.valueOf(clubId), true, true),
                new AnalyticsParam("Club Tier", String.valueOf(this.wineClubOptions.price), true, true));
    }

    /**
     * Only the 4456 branch returns early. Results for 1003, 1004 and every other code still go to
     * the base class and then to stripe.onSetupResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 || requestCode == 1004) {
            // A cancelled pick, or one without a "card" extra, keeps any card chosen earlier.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("card")) {
                this.selectedCard = data.getParcelableExtra("card");
            }
        } else if (requestCode == 4456) {
            try {
                PaymentData paymentData = PaymentData.getFromIntent(data);
                JSONObject object = new JSONObject(paymentData.toJson());
                PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(object);

                GooglePaymentMethod paymentMethod = ApiClient.gson.fromJson(object.toString(), GooglePaymentMethod.class);
                GooglePayPaymentMethod googlePayPaymentMethod = new GooglePayPaymentMethod();

                // Start from an empty purchase order with empty address maps
                purchaseOrder = new PurchaseOrderBody();
                purchaseOrder.shipping.fullAddress = new HashMap<>();
                purchaseOrder.payment.fullAddress = new HashMap<>();
                Executors.newSingleThreadExecutor().execute(new WineClubPaymentPreparer(this, googlePayPaymentMethod,  paymentMethod, params));
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                onCartRefreshFailed();
            }
            // Returning here keeps Google Pay results away from the base handler and from Stripe's
            // setup handling.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Stripe is asked to handle any result that reaches here; a confirmation started by
        // confirmSetupIntent is answered through SetupCallback.
        stripe.onSetupResult(requestCode, data, new SetupCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back requests the survey configured for an abandoned club signup, after the
        // base back handling.
        CensusManager.getInstance().fetchSurveyConfig(CensusTrigger.CLUB_ABANDONED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.support, menu);
        // The support menu item is the only one wired here; it opens the club FAQ through
        // WineClubFaqMenuListener.
        menu.findItem(R.id.action_support).setOnMenuItemClickListener(new WineClubFaqMenuListener(this));
        return true;
    }

    /**
     * tierPosition indexes wineClub.options. It updates the maximum-average text and the adapter
     * total for the chosen tier. The adapter's coupon, currency and user are cleared, and the list
     * is not refreshed here.
     */
    public final void selectPriceTier(int tierPosition) {
        Serializable[] payload = {"Club ID", clubId, "Type", "Price and payment", "Action", "Price tier"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_ACTION, payload);
        wineClubOptions = wineClub.options.get(tierPosition);
        maximumPriceView.setText(getString(R.string.wine_club_maximum_average, TextUtils.avgPriceFormatter(wineClubOptions.averagePrice, wineClubOptions.currencyCode, MainApplication.defaultLocale2)));
        paymentMethodAdapter.total = wineClubOptions.price;
        paymentMethodAdapter.coupon = null;
        paymentMethodAdapter.currencyCode = "";
        paymentMethodAdapter.userId = null;
    }

    /** Shows the outcome of confirming the club's payment method. */
    public static class SetupCallback implements ApiResultCallback<SetupIntentResult> {
        /**
         * The activity that the UI-thread runnables act on.
         */
        public final WineClubOrderSummaryActivity activity;

        public SetupCallback(WineClubOrderSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Exception e) {
            // Both outcomes are handed to runOnUiThread, so the runnables touch views on the main
            // thread whatever thread Stripe calls back on.
            activity.runOnUiThread(new SetupIntentErrorRunnable(this, e));
        }

        @Override
        public void onSuccess(SetupIntentResult result) {
            activity.runOnUiThread(new SetupIntentResultRunnable(this, result));
        }
    }
}
