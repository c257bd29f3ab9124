/*
 * When run, reports a ship-to fetch failure to the address callback, with a fixed error label and
 * the stored message.
 */
package app.vintage;

public final class ShipToFailureRunnable implements Runnable {
    public final CartManager.AddressCallback listener;
    public final String message;

    @Override
    public final void run() {
        listener.onAddressError("fetch ship to failed", message);
    }

    public ShipToFailureRunnable(CartManager.AddressCallback listener, String message) {
        this.listener = listener;
        this.message = message;
    }
}
