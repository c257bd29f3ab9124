/*
 * When run, passes the fixed label "fetch ship to failed" and the stored error text to the
 * listener's onFailure, on whichever thread runs it.
 */
package app.vintage;


/**
 * Reports a ship-to fetch failure with the given message.
 */
public final class ShipToFailureTask implements Runnable {
    public final CartManager.CartListenerMarker listener;
    public final String error;

    public ShipToFailureTask(CartManager.CartListenerMarker listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        this.listener.onFailure("fetch ship to failed", this.error);
    }
}
