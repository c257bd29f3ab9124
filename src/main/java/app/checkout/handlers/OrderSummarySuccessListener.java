package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryActivity.ValidationCallback;

import app.vintage.SuccessCallback;
import app.checkout.controller.PaymentFlow;

/**
 * Success callback that clears the cart on the order summary screen, then hands a purchase-order
 * listener to the payment flow.
 */
public final class OrderSummarySuccessListener implements SuccessCallback {

    public final ValidationCallback callback;
    public final PaymentFlow paymentFlow;

    public OrderSummarySuccessListener(ValidationCallback validationCallback, PaymentFlow paymentFlow) {
        this.callback = validationCallback;
        this.paymentFlow = paymentFlow;
    }

    @Override // app.checkout3.SuccessCallback
    public final void onSuccess() {
        // Cart clearing runs first, before the payment flow is handed the listener.
        this.callback.this$0.onCartCleared();
        // The listener wraps the same validation callback, so both steps report to one activity.
        this.paymentFlow.notifyError(new PurchaseOrderListener(this.callback));
    }
}
