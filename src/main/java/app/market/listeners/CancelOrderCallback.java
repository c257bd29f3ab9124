/*
 * Handles the server reply to an order cancellation. On success it logs the event, passes the
 * updated order to the order-history screen, hides that screen's progress view and shows a
 * confirmation dialog. An unsuccessful reply and a network failure both end in the screen's
 * cancel-failed handling.
 */
package app.market.listeners;

import com.soltator.CoreApplication;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import soltator.web.app.R;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

import app.analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelOrderCallback implements Callback<PurchaseOrder> {
    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public CancelOrderCallback(OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
        if (!response.isSuccessful()) {
            OrderHistoryParent.showCancelFailed(parent);
            return;
        }

        // The logged id comes from the order that was sent, not from the response body.
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.ORDER_HISTORY_CANCEL_DONE,
                "Order id", order.id
        );

        PurchaseOrder updated = response.body();
        // The response body goes to onOrderUpdated without a null check.
        parent.onOrderUpdated(updated);
        AnimationUtils.hideView(parent.progressContainer);
        NotificationDialogFragment.newInstance(parent.getString(R.string.order_cancelled),
                parent.getString(R.string.order_cancelled_confirmation), 0)
                .show(parent.getSupportFragmentManager(), "CancelConfirm");
    }

    @Override
    public void onFailure(Call<PurchaseOrder> call, Throwable t) {
        OrderHistoryParent.showCancelFailed(parent);
    }
}
