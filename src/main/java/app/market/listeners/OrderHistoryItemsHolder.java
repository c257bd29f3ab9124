package app.market.listeners;

import com.soltator.elbevik.activities.OrderHistoryActivity;

import app.market.actions.OrderHistoryUtils;

import java.util.ArrayList;

/**
 * Callback that holds the activity reference and the vintages collected so far for order history.
 */
public final class OrderHistoryItemsHolder implements OrderHistoryUtils.OrderHistoryCallback {
    public final OrderHistoryActivity.PurchaseOrdersCallback activityRef;
    public final ArrayList vintages;

    public OrderHistoryItemsHolder(OrderHistoryActivity.PurchaseOrdersCallback callback, ArrayList vintages) {
        this.activityRef = callback;
        this.vintages = vintages;
    }

    /** The holder's orders are handed on by OrderVintageTask; a single saved order needs no more. */
    @Override
    public void onOrderSaved() {
    }
}
