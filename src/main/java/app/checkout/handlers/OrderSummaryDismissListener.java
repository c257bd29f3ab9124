/*
 * Dialog button handler that closes the whole order summary screen with its exit transition, not
 * just the dialog, whichever button was pressed.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class OrderSummaryDismissListener implements DialogInterface.OnClickListener {
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryDismissListener(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.supportFinishAfterTransition();
    }
}
