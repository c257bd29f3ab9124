package app.vintage;

/**
 * Refreshes the cart view when run, so a refresh can be posted to the UI thread.
 */
public final class CartRefreshRunnable implements Runnable {
    public final CartController target;

    public CartRefreshRunnable(CartController target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.cartView.refreshCart();
    }
}
