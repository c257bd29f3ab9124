/*
 * When the order summary's dialog is cancelled, for example by the back key, the activity finishes
 * and plays its return transition if it has one.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

public final class OrderSummaryCancelListener implements DialogInterface.OnCancelListener {

    public final OrderSummaryActivity activity;

    public OrderSummaryCancelListener(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.supportFinishAfterTransition();
    }
}
