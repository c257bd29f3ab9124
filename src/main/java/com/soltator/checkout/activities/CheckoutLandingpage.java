/*
 * A developer screen that opens the checkout screens and shows the checkout's custom views.
 * onCreate finds the price views, the three text inputs and the confetti container, and gives each
 * button a handler class built with this activity, except the last, which shares one stateless
 * instance. Two runnables are posted on views so they run after onCreate returns, once the views
 * are in place.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.soltator.activities.BaseActivity;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextInputLayoutWithEditText;

import app.checkout.handlers.AddressFinderClickListener;
import app.checkout.handlers.BillingAddressNavigationClickListener;
import app.checkout.handlers.CheckoutErrorDemoClickListener;
import app.checkout.handlers.CheckoutLandingRunnable;
import app.checkout.handlers.DeliveryAddressClickListener;
import app.checkout.handlers.DeliveryIntermediateClickListener;
import app.checkout.handlers.DemoToastClickListener;
import app.checkout.handlers.PriceUpdateRunnable;
import app.checkout.handlers.QuantityPickerClickListener;
import soltator.web.app.R;

/**
 * A developer's page that opens each checkout screen for the first cart and shows the checkout's
 * own views (price, text fields with errors, confetti).
 */
public class CheckoutLandingpage extends BaseActivity {
    public static final String TAG = CheckoutLandingpage.class.getSimpleName();

    /**
     * Public so the handler classes built with this activity can reach these views.
     */
    public ViewGroup confettiContainer;
    public FancyPriceView fancyPrice;
    public FancyPriceView fancyPrice2;
    public TextInputLayoutWithEditText customEditText;
    public TextInputLayoutWithEditText customEditText2;
    public TextInputLayoutWithEditText customEditText3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_landingpage);
        confettiContainer = findViewById(R.id.confetti_container);
        fancyPrice = findViewById(R.id.fancy_price2);
        fancyPrice2 = findViewById(R.id.fancy_price3);
        customEditText = findViewById(R.id.custom_edit_text);
        customEditText2 = findViewById(R.id.custom_edit_text_2);
        customEditText3 = findViewById(R.id.custom_edit_text_3);
        // Each listener gets this activity so it can start the matching checkout screen or use the
        // views above.
        findViewById(R.id.delivery_address_info).setOnClickListener(new DeliveryAddressClickListener(this));
        findViewById(R.id.delivery_intermediate).setOnClickListener(new DeliveryIntermediateClickListener(this));
        findViewById(R.id.billing_address).setOnClickListener(new BillingAddressNavigationClickListener(this));
        findViewById(R.id.address_search).setOnClickListener(new AddressFinderClickListener(this));
        findViewById(R.id.quantity_picker).setOnClickListener(new QuantityPickerClickListener(this));
        findViewById(R.id.error).setOnClickListener(new CheckoutErrorDemoClickListener(this));
        // One shared listener instance serves this button, since it is built without the activity.
        findViewById(R.id.button_0).setOnClickListener(DemoToastClickListener.INSTANCE);
        // View.post queues the price update on the main thread, after the current onCreate pass
        // has finished.
        fancyPrice2.post(new PriceUpdateRunnable(this));
        confettiContainer.post(new CheckoutLandingRunnable(this));
    }
}
