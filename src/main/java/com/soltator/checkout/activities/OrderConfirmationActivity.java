/*
 * Shows the confirmation for a completed purchase. onCreate reads the purchase order, cart id,
 * form data and address format from the extras, and closes when there is no order. If the cart
 * manager returns a cart with a different id, the user is sent to the main screen with order
 * history on top. Otherwise it queues OrderConfirmationSubmitter, removes the cart from
 * CartManager while keeping the local reference, and binds the summary, texts, listeners, delivery
 * and merchant sections. It then logs an analytics event. SubscribeTask checks the
 * email-notification state in the background and reveals the subscribe panel when it is off.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import soltator.web.app.R;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.SpannableTextView;

import app.analytics.Analytics;
import app.vintage.BandOffersManager;
import app.vintage.CartManager;
import app.vintage.CartBackendSummary;
import app.vintage.CartSummaryView;
import app.checkout.handlers.OrderConfirmationAddToCellarListener;
import app.checkout.handlers.OrderConfirmationClickListener;
import app.checkout.handlers.OrderConfirmationHomeClickListener;
import app.checkout.handlers.OrderConfirmationSubmitter;
import app.checkout3.AddressFormController;
import app.checkout3.AddressInfoBinder;
import app.checkout3.MerchantInfoHolder;
import app.checkout.model.CheckoutFormData;
import app.checkout.controller.PaymentFlow;

import java.lang.ref.WeakReference;

public class OrderConfirmationActivity extends BaseActivity {

    public TextView orderNumberView;
    public TextView emailView;
    public SpannableTextView contactView;
    public TextView addCellarTitle;
    public TextView addCellarButton;
    public TextView addedCellarView;
    public TextView returnProfileView;
    /**
     * Also used to queue OrderConfirmationSubmitter on the UI thread.
     */
    public ViewGroup confettiContainer;

    //Passed in objects
    public PurchaseOrderFull purchaseOrder;
    public CartBackend cart;
    public static final int DEFAULT_VALUE = 0;
    public CheckoutFormData addressIntentData;
    public AddressFormat addressFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);

        confettiContainer = (ViewGroup) findViewById(R.id.confetti_container);

        //Read objects
        long cartId = -1;
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            purchaseOrder = (PurchaseOrderFull) extras.getSerializable("purchase_order_full");
            // getLong gives 0 when the key is absent.
            cartId = extras.getLong("ARG_SHOPPING_CART_ID");
            if (getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressIntentData = (CheckoutFormData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            } else {
                addressIntentData = new CheckoutFormData();
            }
            if (getIntent().hasExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
                addressFormat = (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
            } else {
                addressFormat = new AddressFormat();
            }
        }

        //Handle missing order
        if (purchaseOrder == null) {
            supportFinishAfterTransition();
            return;
        }

        //Get cart
        cart = CartManager.getCartById(cartId);

        // When the returned cart's id differs from the requested one, the page cannot be built
        // from it. The main screen starts in a cleared task, with order history opened above it.
        if (cart.id != cartId) {
            final Intent main = new Intent();
            main.setClassName(this, "com.soltator.activities.MainActivity");
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent orderHistory = new Intent();
            orderHistory.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryActivity");
            startActivities(new Intent[] { main, orderHistory });
            supportFinishAfterTransition();
            return;
        }

        // post queues the submitter on the UI thread, so it runs after onCreate returns.
        confettiContainer.post(new OrderConfirmationSubmitter(this));

        //Delete the cart
        CartManager.removeCart(cartId);

        //Bind cart
        CartSummaryView cartSummaryView = new CartSummaryView(this, findViewById(R.id.cart_summary));
        // These flags hide warnings, merchant info and item clicks, which do not apply to a
        // finished order.
        cartSummaryView.showRestrictedShippingMessage = false;
        cartSummaryView.showUnavailableWarning = false;
        cartSummaryView.showMerchantInfo = false;
        cartSummaryView.itemsClickable = false;
        cartSummaryView.bindCartSummary(new CartBackendSummary(cartSummaryView, cart, purchaseOrder), true, false);

        orderNumberView = (TextView) findViewById(R.id.order_number);
        emailView = (TextView) findViewById(R.id.email);
        contactView = (SpannableTextView) findViewById(R.id.contact);
        addCellarTitle = (TextView) findViewById(R.id.add_cellar_title);
        addCellarButton = (TextView) findViewById(R.id.add_cellar);
        addedCellarView = (TextView) findViewById(R.id.added_cellar);
        returnProfileView = (TextView) findViewById(R.id.return_profile);
        findViewById(R.id.loading);

        orderNumberView.setText(Html.fromHtml(getString(R.string.your_order_number_is_bold, purchaseOrder.id)));
        emailView.setText(Html.fromHtml(getString(R.string.your_will_receive_an_email_order_confirmation, purchaseOrder.shipping.email)));
        contactView.setOnTextClickedListener(new OrderConfirmationClickListener(this));
        contactView.setText(R.string.if_you_have_any_questions_support);

        // The plural form follows the total bottle count. For example, items with 3 and 2 bottles
        // give 5.
        addCellarTitle.setText(getResources().getQuantityString(R.plurals.order_confirmation_add_cellar_title, getBottleCount(), getBottleCount()));
        addCellarButton.setOnClickListener(new OrderConfirmationAddToCellarListener(this));
        returnProfileView.setOnClickListener(new OrderConfirmationHomeClickListener(this));
        // The task gets the subscribe panel and the order; it reveals the panel itself once its
        // check finishes.
        new SubscribeTask(findViewById(R.id.band_offers_subscribe), purchaseOrder).execute();

        //Show delivery info
        new AddressInfoBinder(this, cart.shipping_country, cart.currency.getCurrencyCode(), cart, null, addressFormat,
                findViewById(R.id.content_delivery_payment), addressIntentData, null, false).updateViews(false);
        new MerchantInfoHolder(this, cart, findViewById(R.id.content_merchant_section)).bindMerchant();

        // Track the order confirmation screen
        PaymentFlow preferences = addressIntentData.preferences;

        // Each coupon field is logged as an empty string when the cart has no coupon discount.
        AddressFormController.trackEventWithParams(cart, Analytics.Event.CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN,
                "Existing customer", AddressFormController.hasPurchaseOrders(),
                "Order id", purchaseOrder.id,
                "Currency code", this.purchaseOrder.currency_code.getCurrencyCode(),
                "Items total sum", this.purchaseOrder.items_total_sum,
                "Items shipping sum", this.purchaseOrder.items_shipping_sum,
                "Items tax sum", this.purchaseOrder.items_tax_sum,
                "Shipping Option", this.purchaseOrder.allows_shipping_upgrade,
                "Coupon code", cart.coupon_discount != null ? cart.coupon_discount.code : "",
                "Coupon message", cart.coupon_discount != null ? cart.coupon_discount.message : "",
                "Coupon subtotal_amount", cart.coupon_discount != null ? cart.coupon_discount.subtotal_amount : "",
                "Coupon shipping_amount", cart.coupon_discount != null ? cart.coupon_discount.shipping_amount : "",
                "Coupon total_amount", cart.coupon_discount != null ? cart.coupon_discount.total_amount : "",
                "Payment method", preferences != null ? getString(preferences.paymentType) : "");
    }

    /**
     * Adds up bottle_count over every cart item, so an empty cart gives 0 and items with 6 and 1
     * bottles give 7.
     */
    public final int getBottleCount() {
        int bottleCount = 0;
        for (CartItemBackend cartItem : cart.items){
            bottleCount += cartItem.bottle_count;
        }
        return bottleCount;
    }

    /**
     * Static, and it holds the view only through a WeakReference, so a pending task does not keep
     * the screen's views alive.
     */
    public static class SubscribeTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<View> viewRef;

        public final BandOffersManager tracker;
        public final PurchaseOrderFull purchaseOrder;

        public SubscribeTask(View view, PurchaseOrderFull purchaseOrder) {
            this.tracker = new BandOffersManager("Order-confirmation-subscribe");
            this.viewRef = new WeakReference<>(view);
            this.purchaseOrder = purchaseOrder;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Runs off the main thread; the result decides in onPostExecute whether the panel is
            // shown.
            return tracker.hasEmailNotificationOff(0);
        }

        @Override
        public void onPostExecute(Boolean hasEmailNotificationOff) {
            // The view may already have been collected; the panel is then left alone.
            final View view = viewRef.get();
            if(hasEmailNotificationOff && view != null) {

                // Pre-fills the tracker with the order's shipping email, or null when the order
                // has no shipping data.
                tracker.email = this.purchaseOrder != null && this.purchaseOrder.shipping != null ? this.purchaseOrder.shipping.email : null;

                final EditText editText = (EditText) view.findViewById(R.id.user_email);
                final Button subscribeButton = (Button) view.findViewById(R.id.subscribe_button);
                final View emailError = view.findViewById(R.id.email_error);
                final View envelope = view.findViewById(R.id.offer_icon);
                final View ding = view.findViewById(R.id.ding);
                final View confirmation = view.findViewById(R.id.confirmation);

                // The listeners are wired before the panel becomes visible and the envelope
                // animation starts.
                tracker.bindListeners(editText, emailError, subscribeButton, confirmation, envelope, ding);

                AnimationUtils.showView(view);
                tracker.animateEnvelope(envelope, ding);
            }
        }

    }
}
