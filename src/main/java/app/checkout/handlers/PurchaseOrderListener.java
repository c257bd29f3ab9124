package app.checkout.handlers;

import android.util.Log;

import app.checkout.controller.PaymentFlow;

import com.soltator.checkout.activities.OrderSummaryActivity;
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
        // Errors are only logged; nothing is shown to the user.
        Log.e(OrderSummaryActivity.TAG, "onError");
    }

    @Override
    public void onPurchaseOrderLoaded(PurchaseOrderBody purchaseOrder) {
        OrderSummaryActivity activity = host;
        activity.purchaseOrder = purchaseOrder;

        // cart must be non-null here, or reading its id throws.
        activity.validateAndCheckout(activity.cart.id, purchaseOrder);
    }
}
