package app.vintage;

import com.soltator.checkout.activities.OrderSummaryActivity$ShipToCallback$Handler;

/**
 * Reports a ship-to fetch failure with the given message; the listener must be the order summary
 * handler or the cast throws.
 */
public final /* synthetic */ class ShipToFailureTask implements Runnable {
    public final ShipToLoader.CartListenerMarker arg$1;
    public final String arg$2;

    public ShipToFailureTask(ShipToLoader.CartListenerMarker cartListenerMarker, String str) {
        this.arg$1 = cartListenerMarker;
        this.arg$2 = str;
    }

    @Override
    public final void run() {
        ShipToLoader.CartListenerMarker cartListenerMarker = this.arg$1;
        String str = this.arg$2;
        ((OrderSummaryActivity$ShipToCallback$Handler) cartListenerMarker).handleError("fetch ship to failed", str);
    }
}
