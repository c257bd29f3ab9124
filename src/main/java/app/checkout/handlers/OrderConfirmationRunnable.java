/*
 * Fetches price and availability for one vintage id; the add-to-cellar listener runs one of these
 * per vintage on its own background executor.
 */
package app.checkout.handlers;

import app.vintage.PriceAvailabilityHelper;

public final class OrderConfirmationRunnable
        implements Runnable {
    public final long vintageId;

    public OrderConfirmationRunnable(long vintageId) {
        this.vintageId = vintageId;
    }

    @Override
    public final void run() {
        long vintageId = this.vintageId;
        PriceAvailabilityHelper.fetchPriceAvailability(vintageId);
    }
}
