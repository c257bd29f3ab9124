/*
 * Defers a cart-update failure report so it can run on another thread, such as the UI thread.
 */
package app.vintage;



/**
 * Delivers a cart update failure to the callback.
 */
public final class CartUpdateFailedRunnable implements Runnable {
    public final CartManager.CartListenerMarker callback;
    public final String errorMessage;

    public CartUpdateFailedRunnable(CartManager.CartListenerMarker callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // The title is always the fixed text "update cart failed"; only the message varies.
        this.callback.onFailure("update cart failed", this.errorMessage);
    }
}
