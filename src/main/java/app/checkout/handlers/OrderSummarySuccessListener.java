/*
 * On success, tells the order summary that the cart is cleared, then calls notifyError on the
 * payment flow with a PurchaseOrderListener. onCartCleared runs first, so the activity has handled
 * the cleared cart before the flow is called.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryActivity;

import app.vintage.SuccessCallback;
import app.checkout.controller.PaymentFlow;

public final class OrderSummarySuccessListener implements SuccessCallback {

    public final OrderSummaryActivity callback;
    public final PaymentFlow paymentFlow;

    public OrderSummarySuccessListener(OrderSummaryActivity activity, PaymentFlow paymentFlow) {
        this.callback = activity;
        this.paymentFlow = paymentFlow;
    }

    @Override
    public final void onSuccess() {
        this.callback.onCartCleared();
        // The listener gets the same activity, so both steps report to it.
        this.paymentFlow.notifyError(new PurchaseOrderListener(this.callback));
    }
}
