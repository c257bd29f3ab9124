package app.vintage;


/**
 * Reports a ship-to fetch failure with the given message.
 */
public final /* synthetic */ class ShipToFailureTask implements Runnable {
    public final CartManager.CartListenerMarker arg$1;
    public final String arg$2;

    public ShipToFailureTask(CartManager.CartListenerMarker cartListenerMarker, String str) {
        this.arg$1 = cartListenerMarker;
        this.arg$2 = str;
    }

    @Override
    public final void run() {
        CartManager.CartListenerMarker cartListenerMarker = this.arg$1;
        String str = this.arg$2;
        cartListenerMarker.onFailure("fetch ship to failed", str);
    }
}
