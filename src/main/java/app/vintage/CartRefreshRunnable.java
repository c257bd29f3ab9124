/*
 * Refreshes the cart of the host's activity when run, so the refresh can be posted for later
 * execution.
 */
package app.vintage;

import com.soltator.checkout.activities.OrderSummaryHost;

public final class CartRefreshRunnable implements Runnable {
    public final OrderSummaryHost target;

    public CartRefreshRunnable(OrderSummaryHost target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.activity.refreshCart();
    }
}
