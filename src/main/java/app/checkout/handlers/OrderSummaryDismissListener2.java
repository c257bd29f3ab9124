/*
 * Finishes the order summary, with its return transition if any, whenever the dialog closes. A
 * cancelled dialog is dismissed too, so this listener and a cancel listener set on the same dialog
 * can both run.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

public final class OrderSummaryDismissListener2 implements DialogInterface.OnDismissListener {

    public final OrderSummaryActivity activity;

    public OrderSummaryDismissListener2(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.supportFinishAfterTransition();
    }
}
