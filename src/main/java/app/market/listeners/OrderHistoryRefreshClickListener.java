/*
 * Reloads the order-history screen on tap, but only when CheckoutUtils reports a network
 * connection; with no network the tap does nothing and gives no feedback.
 */
package app.market.listeners;

import android.view.View;

import app.checkout.util.CheckoutUtils;

import com.soltator.elbevik.activities.OrderHistoryParent;

public final class OrderHistoryRefreshClickListener implements View.OnClickListener {
    public final OrderHistoryParent parent;

    @Override
    public final void onClick(View view) {
        OrderHistoryParent orderHistoryParent = this.parent;
        if (CheckoutUtils.isNetworkAvailable()) {
            orderHistoryParent.reloadAfterConnect();
        }
    }

    public OrderHistoryRefreshClickListener(OrderHistoryParent orderHistoryParent) {
        this.parent = orderHistoryParent;
    }
}
