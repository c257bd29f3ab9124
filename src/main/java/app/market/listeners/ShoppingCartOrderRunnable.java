/*
 * Opens the order summary screen for a shopping cart, passing the cart id and, when one was
 * chosen, the payment method as intent extras.
 */
package app.market.listeners;

import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;

import app.checkout2.PaymentMethod2;

public final class ShoppingCartOrderRunnable implements Runnable {
    public final MixedCaseActivity context;
    public final long cartId;
    public final PaymentMethod2 paymentMethod;

    public ShoppingCartOrderRunnable(MixedCaseActivity context, long cartId, PaymentMethod2 paymentMethod) {
        this.context = context;
        this.cartId = cartId;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void run() {
        MixedCaseActivity activity = context;
        long cartId = this.cartId;
        PaymentMethod2 paymentMethod = this.paymentMethod;
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        // With no payment method the extra is left out entirely, so the summary screen must handle
        // its absence.
        if (paymentMethod != null) {
            intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        }

        activity.startActivity(intent);
    }
}
