/*
 * Click listener for placing an order. It copies the current cart into the PaymentFlow, then
 * either reports that there is no network or hands the flow to the activity's
 * onPaymentMethodSelected.
 */
package app.checkout.handlers;

import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.checkout.controller.PaymentFlow;

import soltator.web.app.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class PlaceOrderClickListener implements View.OnClickListener {
    public final OrderSummaryBaseActivity activity;
    public final PaymentFlow purchase;

    public PlaceOrderClickListener(OrderSummaryBaseActivity orderSummaryBaseActivity, PaymentFlow paymentFlow) {
        this.activity = orderSummaryBaseActivity;
        this.purchase = paymentFlow;
    }

    @Override
    public final void onClick(View view) {
        OrderSummaryBaseActivity orderSummaryBaseActivity = this.activity;
        PaymentFlow paymentFlow = this.purchase;
        CartBackend cartBackend = orderSummaryBaseActivity.getCartBackend();
        // The cart is assigned even when null, which clears any earlier one; purchase details are
        // refreshed only for a non-null cart.
        paymentFlow.cart = cartBackend;
        if (cartBackend != null) {
            paymentFlow.setPurchaseDetails(cartBackend.total_amount, cartBackend.coupon_discount, PaymentFlow.buildCartUrl(cartBackend.id), cartBackend.id);
        }
        // Connectivity is checked after the flow is updated, so the flow keeps the new cart even
        // when the order cannot proceed offline.
        if (!CheckoutUtils.isOnline()) {
            orderSummaryBaseActivity.showErrorDialog(orderSummaryBaseActivity.getString(R.string.no_network));
        } else {
            orderSummaryBaseActivity.onPaymentMethodSelected(paymentFlow);
        }
    }
}
