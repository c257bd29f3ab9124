/*
 * Click listener for the order summary's back control that calls the activity's onPaymentReset
 * rather than onBackPressed.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class OrderSummaryBackClickListener implements View.OnClickListener {
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryBackClickListener(OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPaymentReset();
    }
}
