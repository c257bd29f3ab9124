/*
 * Base screen for an order-summary checkout. Subclasses supply the layout, cart backend, country
 * code and hooks, while this class wires the shared views, the payment-method list, the error and
 * age dialogs, and results returned from other screens. On creation it reads address input from
 * the launching intent, requests the user's prefill and the cart, and shows a loading view
 * governed by the pendingRequests counter, which onCartCleared raises and onCartRefreshFailed
 * lowers. Payment methods report back through onResult, which switches the footer between a Google
 * Pay button and a continue button whose text and click action depend on fast checkout. Order
 * status events from EventBus arrive only between onStart and onStop and lead to confirmation,
 * cancellation or a pending-payment check.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.vintage.CartManager;
import app.vintage.CustomTabLauncher;
import d.v.callbacks.RatingSource;
import app.jobs.events.StatusHolder;
import app.checkout.handlers.OrderSummarySelectionListener;
import app.checkout.handlers.OrderSummaryRefreshClickListener;
import app.checkout.handlers.AgeVerificationConfirmListener;
import app.checkout.handlers.OrderSummaryHideProgressRunnable;
import app.checkout.handlers.PlaceOrderClickListener;
import app.checkout.handlers.DrinkingAgeAlertListener;
import app.checkout.handlers.CancelDialogListener;
import app.checkout.handlers.OrderSummaryBackClickListener;
import app.checkout.handlers.PrefillCallback;
import app.checkout.handlers.PaymentSuccessHandler;
import app.checkout.handlers.AddressCallback;
import checkout.options.PaymentMethodAdapter;
import app.checkout3.AddressInfoBinder;
import app.checkout.controller.GooglePayPaymentMethod;
import app.checkout.controller.PaymentFlow;
import app.checkout.controller.CreditCardPaymentMethod;
import app.checkout.model.CheckoutFormData;
import app.checkout.util.CheckoutUtils;
import app.api.ApiClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OrderSummaryBaseActivity extends BaseActivity implements PaymentFlow.ResultListener, RatingSource, PaymentFlow.PaymentCallback {
    public static final String TAG = OrderSummaryBaseActivity.class.getSimpleName();
    
    public View.OnClickListener continueClickListener = null;
    public TextView continueButton;
    public View loadingView;
    public ViewGroup footerContainer;
    public RecyclerView paymentMethodsList;
    public View googlePayButton;
    public View deliveryPaymentContainer;
    public AlertDialog errorDialog;
    public CustomTabLauncher paymentFlow;
    /**
     * Read in onResume to decide whether to call checkPendingPayment, and cleared in onNewIntent
     * when the returning intent's data scheme matches.
     */
    public AtomicBoolean paymentPending = new AtomicBoolean();
    
    public AddressInfoBinder layoutBinding;
    public CheckoutFormData addressInput; public AddressFormat addressFormat;
    /**
     * Its selected method drives startPayment in refreshPaymentMethods and onActivityResult, and
     * onCreate makes this activity its selectionListener.
     */
    public final PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter();
    public CreditCardPaymentMethod orderController = new CreditCardPaymentMethod();
    public PurchaseOrderBody purchaseOrder;
    /**
     * Number of outstanding loads behind the loading view, raised by onCartCleared and lowered by
     * onCartRefreshFailed.
     */
    public final AtomicInteger pendingRequests = new AtomicInteger();
    public boolean addressFetched;
    
    /**
     * Hooks each subclass provides, called from the shared flow below, for example getLayoutId and
     * restoreState from onCreate, and checkPendingPayment from onResume and the event handler.
     */
    public abstract  int  getLayoutId();
    public abstract CartBackend getCartBackend();
    public abstract String getCountryCode();
    public abstract void loadUserData();
    public abstract void restoreState(Bundle savedInstanceState);
    public abstract void refreshCart();
    public abstract void checkPendingPayment();
    public abstract void initViews();
    public abstract void onAddressChanged();
    public abstract void onPaymentReset();
    public abstract void setupPaymentList();
    public abstract void onOrderConfirmed(String orderId);
    public abstract void onPaymentMethodSelected(PaymentFlow paymentController);
    
    /**
     * Raises the pending count before enqueuing the address format request for the activity's
     * country, so the loading view is visible while the request runs; AddressCallback receives
     * both the activity and the prefill.
     */
    public static void loadAddressFormat(final OrderSummaryBaseActivity activity, final Prefill prefill) {
        activity.onCartCleared();
        ApiClient.getInstance().getApi().getAddressFormat(activity.getCountryCode()).enqueue(new AddressCallback(activity,prefill));
    }
    
    /**
     * The loading view is hidden only when onCartRefreshFailed brings the count back to zero, so
     * each call here needs a matching decrement; with two raises outstanding, the first decrement
     * leaves 1 and the view stays visible.
     */
    public synchronized void onCartCleared() {
        pendingRequests.incrementAndGet();
        loadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public synchronized void onResult(PaymentFlow method, boolean fastCheckout) {
        // Google Pay replaces the continue button with its own button and binds the legal text in
        // the footer; when the backend supports delivery instructions, the instructions field is
        // shown instead of the card info.
        if (method instanceof GooglePayPaymentMethod) {
            continueButton.setVisibility(View.INVISIBLE);
            googlePayButton.setVisibility(View.VISIBLE);
            if (getCartBackend() != null && getCartBackend().supportsDeliveryInstructions()) {
                layoutBinding.container.setVisibility(View.VISIBLE);
                layoutBinding.instructionsField.setVisibility(View.VISIBLE);
                layoutBinding.cardInfoField.setVisibility(View.GONE);
            }
            CheckoutUtils.bindLegalText(footerContainer, getCountryCode(), getCartBackend(), this);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            googlePayButton.setVisibility(View.GONE);
            footerContainer.findViewById(R.id.legal_container).setVisibility(View.GONE);
            
            // Card info is shown only for a credit card method whose field already holds text; any
            // other method hides it.
            if (method instanceof CreditCardPaymentMethod && !TextUtils.isEmpty(layoutBinding.cardInfoField.getText())) {
                layoutBinding.cardInfoField.setVisibility(View.VISIBLE);
            } else {
                layoutBinding.cardInfoField.setVisibility(View.GONE);
            }
            // Without fast checkout the button reads "continue with" plus the lowercased payment
            // type and gets back the shared listener from onCreate, replacing any
            // PlaceOrderClickListener bound earlier. With fast checkout it places the order
            // directly for this method, and the method is stored as the address input's
            // preferences.
            if (!fastCheckout) {
                continueButton.setText(getString(R.string.continue_with_, getString(method.paymentType).toLowerCase()));
                
                continueButton.setOnClickListener(continueClickListener);
            } else {
                CheckoutUtils.bindLegalText(footerContainer, getCountryCode(), getCartBackend(), this);
                
                continueButton.setText(R.string.place_order);
                continueButton.setOnClickListener(new PlaceOrderClickListener(this, method));
                addressInput.preferences = method;
            }
        }
    }
    
    @Override
    public CustomTabLauncher getFilter() {
        // Created on first request and reused by later calls.
        if (paymentFlow == null) {
            paymentFlow = new CustomTabLauncher(this);
        }
        return paymentFlow;
    }
    
    public synchronized void onCartRefreshFailed() {
        // Only the decrement that reaches exactly zero hides the view, and the hide is posted to
        // the loading view's queue so it runs on the UI thread.
        if (pendingRequests.decrementAndGet() == 0) {
            loadingView.post(new OrderSummaryHideProgressRunnable(this));
        }
    }
    
    public void confirmDeliveryInstructions() {
        // Returns without feedback when the backend requires delivery instructions and no phone is
        // set; a null backend skips this check and proceeds to the legal check.
        if (getCartBackend() != null && getCartBackend().isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressInput.phone)) {
            return;
        }
        CheckoutUtils.checkLegalAndProceed(footerContainer, new PaymentSuccessHandler(this));
    }
    
    
    
    public synchronized void refreshPaymentMethods() {
        // With an address format the order controller starts with a selection listener; without
        // one the adapter falls back to its first entry and redraws.
        if (addressFormat != null) {
            orderController.startPayment(getCartBackend(), addressFormat, new OrderSummarySelectionListener(this));
        } else {
            paymentMethodAdapter.selectMethod(0);
            paymentMethodAdapter.notifyDataSetChanged();
        }
        // The selected method is then started with this activity as its result listener; any
        // exception from the lookup or the start is discarded and the method returns normally.
        try {
            paymentMethodAdapter.getSelectedMethod().startPayment(getCartBackend(), addressFormat, this);
        } catch (Exception ignored) { }
    }
    
    
    public void showErrorDialog(String message) {
        // A second error that arrives while the dialog is showing is dropped, so the visible
        // message is not replaced.
        if (!errorDialog.isShowing()) {
            // setMessage stores the message and writes it to the message view when that exists,
            // so it applies both before and after the dialog is first shown.
            errorDialog.setMessage(message);
            errorDialog.show();
        }
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Google Pay payment data
            case 4456:
                // A successful result with data raises the pending count, hands the result to the
                // selected method, then reads the shipping address from the payment data.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onCartCleared();
                        
                        PaymentFlow selectedMethod = paymentMethodAdapter.getSelectedMethod(); selectedMethod.onActivityResult(requestCode, resultCode, data);
                        
                        CheckoutFormData checkoutDetails = this.addressInput;
                        String email=null;
                        
                        // The address is joined into four lines: name, address1 and address2,
                        // locality and postal code, then country code. If parsing throws, the
                        // error is logged and null is stored in the email field.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        try {
                            JSONObject json = new JSONObject(paymentData.toJson());
                            GooglePaymentMethod paymentMethod = ApiClient.gson.fromJson(json.toString(), GooglePaymentMethod.class);
                            email=paymentMethod.shippingAddress.name+
                                    "\n"+paymentMethod.shippingAddress.address1+" "+paymentMethod.shippingAddress.address2+
                                    "\n"+paymentMethod.shippingAddress.locality+ " "+paymentMethod.shippingAddress.postalCode+
                                    "\n"+paymentMethod.shippingAddress.countryCode;
                        } catch (Exception e){

                            Log.e(GooglePayPaymentMethod.tag, "JSONException",e);
                        }

                        checkoutDetails.email = email;
                        addressInput.preferences=paymentMethodAdapter.getSelectedMethod();
                    }
                } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                    // Status is read from the result extras and is null when no data came back.
                    Status status = data != null ? data.getParcelableExtra("com.google.android.gms.common.api.AutoResolveHelper.status") : null;
                    Toast.makeText(this, getString(R.string.google_wallet_unavailable) + "\n" + getString(R.string.error_code, status.getStatusCode()), Toast.LENGTH_LONG).show();
                }
                break;
            // address and purchase order results
            case 1003:
            case 1004:
                // Both request codes are handled the same way; the address extra and the purchase
                // order extra are checked independently, so one result may carry both.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                        addressInput = (CheckoutFormData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                        // The launching intent is rewritten with the returned address, so later
                        // getIntent() reads on this activity see it.
                        Intent intentRewrite = getIntent();
                        if (intentRewrite == null) {
                            intentRewrite = new Intent();
                        }
                        intentRewrite.putExtra("ARG_ADDRESS_INTENT_DATA", addressInput);
                        setIntent(intentRewrite);
                        
                        // Missing prefill, billing and shipping parts are created first so the
                        // assignments below cannot hit null.
                        if (addressFormat != null) {
                            if (this.addressInput != null) {
                                if (addressFormat.prefill == null) {
                                    addressFormat.prefill = new Prefill();
                                }
                                if (addressFormat.prefill.billing == null) {
                                    addressFormat.prefill.billing = new PrefillBase();
                                }
                                if (addressFormat.prefill.shipping == null) {
                                    addressFormat.prefill.shipping = new PrefillBase();
                                }
                                
                                // Non-empty shippingFields go to prefill.billing.address and
                                // non-empty billingFields go to prefill.shipping.address; a null
                                // or empty list leaves the existing address untouched, while the
                                // customer is copied into billing every time.
                                if (this.addressInput.shippingFields != null && !this.addressInput.shippingFields.isEmpty()) {
                                    addressFormat.prefill.billing.address = this.addressInput.shippingFields;
                                }
                                if (addressFormat.prefill.billing != null) {
                                    addressFormat.prefill.billing.customer = this.addressInput.customer;
                                }
                                if (this.addressInput.billingFields != null && !this.addressInput.billingFields.isEmpty()) {
                                    addressFormat.prefill.shipping.address = this.addressInput.billingFields;
                                }
                            }
                        }
                        // The summary shows the returned address and card once the prefill holds them.
                        if (layoutBinding != null) {
                            layoutBinding.checkoutDetails = addressInput;
                            layoutBinding.updateViews(true);
                        }
                        // Restarts the selected method against the updated format, with this
                        // activity as result listener.
                        if (addressFormat != null) {
                            paymentMethodAdapter.getSelectedMethod().startPayment(getCartBackend(), addressFormat, this);
                        }
                    }
                    if (data.hasExtra("PURCHASE_ORDER")) {
                        purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                        // The order controller keeps its previous purchase order when the extra
                        // deserializes to null.
                        if (purchaseOrder != null) {
                            orderController.purchaseOrderBody = purchaseOrder;
                        }
                    }
                }
                break;
        }
        // Runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below, and restoreState runs right after
        // it, before dialogs, views and address input are set up.
        setContentView(getLayoutId());
        restoreState(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.error);
        builder.setNegativeButton(android.R.string.ok, CancelDialogListener.INSTANCE);
        // Built once here; showErrorDialog depends on this instance existing.
        errorDialog = builder.create();
        
        continueButton = (TextView) findViewById(R.id.continue_flow);
        footerContainer = (ViewGroup) findViewById(R.id.footer_container);
        loadingView = findViewById(R.id.loading);
        paymentMethodsList = (RecyclerView) findViewById(R.id.payment_methods);
        googlePayButton = findViewById(R.id.google_pay);
        deliveryPaymentContainer = findViewById(R.id.content_delivery_payment_container);
        
        googlePayButton.setOnClickListener(new OrderSummaryRefreshClickListener(this));
    
        // Address input comes from the launching intent when it carries one; otherwise an empty
        // form is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressInput = (CheckoutFormData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            addressInput = new CheckoutFormData();
        }
        
        // Kept in a field so onResult can restore it after a fast-checkout listener was bound.
        continueClickListener = new OrderSummaryBackClickListener(this);
        continueButton.setOnClickListener(continueClickListener);
        paymentMethodsList.setAdapter(paymentMethodAdapter);
        // Runs after the adapter is attached to the list, and before the adapter's selection
        // listener is set.
        setupPaymentList();
        
        paymentMethodAdapter.selectionListener = this;
        // First raise of the pending count, made before the prefill request is enqueued.
        onCartCleared();
        
        ApiClient.getInstance().getApi().getUserPrefill(getCountryCode()).enqueue(new PrefillCallback(this));
        
        
        // A missing preference counts as not verified, so the age dialog is shown.
        final boolean ageVerified = CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_is_age_verified", false);

        if (!ageVerified) {
            int messageLegalDrinkingAgeText;
            // Only the exact lowercase code "us" gets the US-specific wording.
            if ("us".equals(getCountryCode())) {
                messageLegalDrinkingAgeText = R.string.i_am_of_legal_drinking_age_us;
            } else {
                messageLegalDrinkingAgeText = R.string.i_am_of_legal_drinking_age;
            }
            AlertDialog.Builder ageVerificationDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            ageVerificationDialogBuilder.setTitle(R.string.confirm_your_age);
            ageVerificationDialogBuilder.setMessage(messageLegalDrinkingAgeText);
            ageVerificationDialogBuilder.setPositiveButton(R.string.yes, new AgeVerificationConfirmListener(this));
            ageVerificationDialogBuilder.setNegativeButton(R.string.no, new DrinkingAgeAlertListener(this));
            ageVerificationDialogBuilder.show();
        }
    
        final CartBackend cartBackend = getCartBackend();

        // The cart is refreshed only when a backend exists; a failure is only logged and a
        // response with no body changes nothing.
        if(cartBackend != null) {
    
            ApiClient.getInstance().getApi().getCart(cartBackend.id).enqueue(new Callback<CartBackend>() {
                @Override
                public void onFailure(Call<CartBackend> call, Throwable t) {
                    Log.e(TAG, "onFailure: " + t);
                }
                
                @Override
                public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    final CartBackend body = response.body();
                    if (body != null) {
                        CartManager.updateCart(body);
                    }
                }
            });
        }
    }

    @Override
    public void onError() {
        Log.e(TAG, "onError");
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Only a return whose data has this exact scheme clears the pending flag, so the following
        // onResume skips checkPendingPayment.
        if (intent != null && intent.getData() != null && "vivinopayment2".equals(intent.getData().getScheme())) {
            paymentPending.set(false);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A payment still marked pending when the screen returns to the foreground is checked
        // again here.
        boolean hasPendingPayment = paymentPending.get();
        if (hasPendingPayment) {
            checkPendingPayment();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so status events reach this
        // activity only while it is started.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onStop() {
        // Unregistering before super keeps events from reaching the activity during its own stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusHolder event) {
        // These flags clear the existing task, so the main screen becomes its root.
        Intent showMain = new Intent();
        showMain.setClassName(this, "com.soltator.activities.MainActivity");
        showMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        
        // New and Confirmed both count as confirmed and pass the event text on as the order id.
        if (com.soltator.jsonModels.Status.New.equals(event.status) || com.soltator.jsonModels.Status.Confirmed.equals(event.status)) {
            onOrderConfirmed(event.text);
        } else if (com.soltator.jsonModels.Status.Cancelled.equals(event.status)) {
            // A cancelled order lowers the pending count, opens the main screen with that order's
            // history details on top of it, and closes this screen.
            onCartRefreshFailed();
            
            Intent showOrder = new Intent();
            showOrder.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity");
            showOrder.putExtra("purchase_id", event.text);
            
            startActivities(new Intent[] {showMain, showOrder});
            supportFinishAfterTransition();

        } else {
            // Any other status, including one that is null, falls through to another
            // pending-payment check.
            checkPendingPayment();
        }
    }
    
    
}
