package app.market.actions;

import com.soltator.jsonModels.PurchaseOrder;

import app.vintage.VintageHelper;

/**
 * Saves the vintages of a purchase order into the local database, then notifies the callback.
 */
public final class PurchaseOrderRunnable implements Runnable {
    public final PurchaseOrder order;
    public final OrderHistoryUtils.OrderHistoryCallback callback;

    public PurchaseOrderRunnable(PurchaseOrder order, OrderHistoryUtils.OrderHistoryCallback callback) {
        super();
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Save all the vintages of the order
        VintageHelper.saveVintages(OrderHistoryUtils.getOrderVintages(order));

        // The callback is optional; the vintages are saved whether or not one is given, and it
        // runs only after the save.
        if (callback != null) {
            callback.onOrderSaved();
        }
    }
}
