/*
 * Retry click handler for the order summary. It reloads the user data, then runs the delivery
 * instructions confirmation again, in that order, on the same activity.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class OrderSummaryRefreshClickListener implements View.OnClickListener {
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryRefreshClickListener(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderSummaryBaseActivity activity = this.activity;
        activity.loadUserData();
        activity.confirmDeliveryInstructions();
    }
}
