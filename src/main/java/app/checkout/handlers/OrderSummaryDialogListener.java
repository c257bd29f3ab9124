/*
 * Closes the order summary screen when any dialog button is pressed; the dialog and which
 * arguments are ignored, so every button has the same effect.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

public final class OrderSummaryDialogListener
        implements DialogInterface.OnClickListener {
    public final OrderSummaryActivity activity;

    public OrderSummaryDialogListener(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.supportFinishAfterTransition();
    }
}
