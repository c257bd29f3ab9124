/*
 * Starts payment with the order summary's selected payment method, passing the cart, the address
 * format and the activity. When no method is selected nothing happens. Exceptions from the lookup
 * or from starting the payment are caught and dropped, so they do not reach the caller.
 */
package app.checkout.handlers;

import app.checkout.controller.PaymentFlow;

import java.util.Objects;

public final class OrderSummaryRefreshRunnable implements Runnable {

    public final AddressCallback holder;

    public OrderSummaryRefreshRunnable(AddressCallback orderSummaryHolder) {
        this.holder = orderSummaryHolder;
    }

    @Override
    public final void run() {
        AddressCallback orderSummaryHolder = this.holder;
        Objects.requireNonNull(orderSummaryHolder);
        try {
            PaymentFlow paymentFlow = orderSummaryHolder.activity.paymentMethodAdapter.getSelectedMethod();
            if (paymentFlow != null) {
                paymentFlow.startPayment(orderSummaryHolder.activity.getCartBackend(), orderSummaryHolder.activity.addressFormat, orderSummaryHolder.activity);
            }
        } catch (Exception unused) {
        }
    }
}
