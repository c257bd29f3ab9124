/*
 * Receives the outcome of a payment flow and updates which payment method is selected in the order
 * summary list.
 */
package app.checkout.handlers;

import app.checkout.controller.PaymentFlow;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class OrderSummarySelectionListener implements PaymentFlow.ResultListener {
    public final OrderSummaryBaseActivity activity;

    public OrderSummarySelectionListener(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(PaymentFlow paymentFlow, boolean isSuccess) {

        OrderSummaryBaseActivity activity = this.activity;
        if (isSuccess) {
            // On success, the activity's order controller is looked up in the method list and
            // selected. If it is not in the list, indexOf returns -1 and the selection is left
            // unchanged.
            int index = activity.paymentMethodAdapter.methods.indexOf(activity.orderController);
            if (index >= 0) {
                activity.paymentMethodAdapter.selectMethod(index);
            }

        } else {
            // On failure, the first method in the list is selected.
            activity.paymentMethodAdapter.selectMethod(0);
        }

        // The whole list is redrawn so that the new selection is shown.
        activity.paymentMethodAdapter.notifyDataSetChanged();
    }
}
