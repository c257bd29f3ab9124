/*
 * Opens the legal link for the confirmed purchase order, identified by the activity's
 * purchaseOrder id, which must be set before any click.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import d.v.callbacks.ClickListener;
import app.checkout.util.CheckoutUtils;

public final class OrderConfirmationClickListener
        implements ClickListener {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationClickListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmationActivity activity = this.activity;
        CheckoutUtils.openLegalLink(activity, activity.purchaseOrder.id);
    }
}
