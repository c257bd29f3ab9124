package app.checkout.handlers;

import android.util.Log;

import app.checkout.controller.PaymentFlow;

import com.soltator.checkout.activities.OrderSummaryActivity;
import soltator.web.app.R;
import com.soltator.jsonModels.PurchaseOrderBody;

/**
 * A {@link PaymentFlow.PaymentCallback} that hands the loaded {@link PurchaseOrderBody} to the
 * order summary.
 */
public class PurchaseOrderListener implements PaymentFlow.PaymentCallback {
    /**
     * The activity that gets the loaded order.
     */
    public final OrderSummaryActivity host;

    public PurchaseOrderListener(OrderSummaryActivity host) {
        this.host = host;
    }

    @Override
    public void onError() {
        // The payment was refused: the summary stops waiting and tells the user.
        Log.e(OrderSummaryActivity.TAG, "onError");
        host.onCartRefreshFailed();
        host.showErrorDialog(host.getString(R.string.there_was_a_problem_with_your_chosen_payment_method));
    }

    @Override
    public void onPurchaseOrderLoaded(PurchaseOrderBody purchaseOrder) {
        OrderSummaryActivity activity = host;
        activity.purchaseOrder = purchaseOrder;

        // cart must be non-null here, or reading its id throws.
        activity.validateAndCheckout(activity.cart.id, purchaseOrder);
    }
}
