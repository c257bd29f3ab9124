/*
 * Background job that saves the vintages of the given orders and, when a callback is supplied,
 * passes the holder's orders and their extracted vintage ids to the UI thread.
 */
package app.market.actions;

import app.market.listeners.OrderHistoryFragmentRunnable;
import app.market.listeners.OrderHistoryItemsHolder;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class OrderVintageTask implements Runnable {
	public final List orders;
	public final OrderHistoryUtils.OrderHistoryCallback callback;

	public OrderVintageTask(List orders, OrderHistoryUtils.OrderHistoryCallback callback) {
		this.orders = orders;
		this.callback = callback;
	}

	@Override
	public void run() {
		OrderHistoryUtils.addOrderVintages(orders);

		if (callback != null) {
			// A non-null callback must be an OrderHistoryItemsHolder, or this cast throws.
			OrderHistoryItemsHolder holder = (OrderHistoryItemsHolder)callback;

			// These orders come from the holder, not from the constructor's list, and
			// extractVintageIds clears their vintages before the runnable is posted.
			ArrayList<PurchaseOrder> orders = holder.vintages;
			// Throws a NullPointerException before any extraction when the holder has no activity
			// reference.
			Objects.requireNonNull(holder.activityRef);
			final HashMap<String, HashMap<Integer, Long>> vintageIds = OrderHistoryUtils.extractVintageIds(orders);

			final OrderHistoryFragmentRunnable runnable = new OrderHistoryFragmentRunnable(holder.activityRef, orders, vintageIds);
			holder.activityRef.activity.runOnUiThread(runnable);
		}
	}
}
