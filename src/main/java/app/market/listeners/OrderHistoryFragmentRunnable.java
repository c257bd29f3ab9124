/*
 * Builds an OrderHistoryOverviewFragment whose arguments carry the purchase orders and their
 * vintages, stores it as the order-history activity's current fragment and asks the activity to
 * show it. The activity is reached through the PurchaseOrdersCallback given at construction. The
 * fragment is assigned before showCurrentFragment is called with that same activity.
 */
package app.market.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class OrderHistoryFragmentRunnable implements Runnable {
    public final OrderHistoryActivity.PurchaseOrdersCallback activityRef;
    public final ArrayList purchaseOrders;
    public final HashMap purchaseOrderVintages;

    @Override
    public final void run() {
        OrderHistoryActivity orderHistoryActivity = this.activityRef.activity;
        String tag = OrderHistoryOverviewFragment.TAG;
        Bundle bundle = new Bundle();
        // Both collections go in through putSerializable, so their elements must be serializable
        // for the bundle to be saved with the fragment state.
        bundle.putSerializable("purchase_orders", this.purchaseOrders);
        bundle.putSerializable("purchase_order_vintages", this.purchaseOrderVintages);
        Fragment fragment = new OrderHistoryOverviewFragment();
        fragment.setArguments(bundle);
        orderHistoryActivity.currentFragment = fragment;
        OrderHistoryActivity.showCurrentFragment(this.activityRef.activity);
    }

    public OrderHistoryFragmentRunnable(OrderHistoryActivity.PurchaseOrdersCallback callback, ArrayList purchaseOrders, HashMap purchaseOrderVintages) {
        this.activityRef = callback;
        this.purchaseOrders = purchaseOrders;
        this.purchaseOrderVintages = purchaseOrderVintages;
    }
}
