/*
 * Success callback that starts a Google Pay payment-data request for the order summary's cart. The
 * request is built from the cart's total amount, currency and merchant name and from the
 * publishable key string resource.
 */
package app.checkout.handlers;

import android.util.Log;

import app.checkout3.GooglePayHelper;
import app.vintage.SuccessCallback;

import soltator.web.app.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Objects;

import org.json.JSONException;

public final class PaymentSuccessHandler implements SuccessCallback {
    public final OrderSummaryBaseActivity activity;

    public PaymentSuccessHandler(OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public final void onSuccess() {
        OrderSummaryBaseActivity orderSummaryBaseActivity = this.activity;
        Objects.requireNonNull(orderSummaryBaseActivity);
        try {
            // Needs a loaded cart with a merchant; a null cart or merchant throws
            // NullPointerException here.
            CartBackend cartBackend = orderSummaryBaseActivity.getCartBackend();
            String publishableKey = orderSummaryBaseActivity.getString(R.string.STRIPE_PUBLISHABLE_KEY);
            GooglePayHelper.loadPaymentData(orderSummaryBaseActivity, GooglePayHelper.createPaymentDataRequest(cartBackend.total_amount, cartBackend.currency, cartBackend.merchant.getName(), publishableKey));
        } catch (JSONException e) {
            Log.e(OrderSummaryBaseActivity.TAG, "JSONException", e);
        }
    }
}
