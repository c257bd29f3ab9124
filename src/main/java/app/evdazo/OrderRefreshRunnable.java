/*
 * Replaces one purchase order in the order history list and refreshes only that row.
 */
package app.evdazo;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;

import app.market.actions.OrderHistoryUtils;

public class OrderRefreshRunnable implements Runnable {

	public final OrderHistoryOverviewFragment fragment;
	public final PurchaseOrder order;

	public OrderRefreshRunnable(OrderHistoryOverviewFragment fragment, PurchaseOrder order) {
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public void run() {
		// replaceOrder yields the replaced position, or -1 when the order is absent, in which case
		// no row is notified.
		int pos = OrderHistoryUtils.replaceOrder(fragment.purchaseOrders, order);
		if (pos != -1) {
			fragment.adapter.notifyItemChanged(pos);
		}
	}
}
