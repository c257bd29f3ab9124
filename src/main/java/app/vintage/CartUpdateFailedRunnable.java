package app.vintage;

import com.soltator.checkout.activities.OrderSummaryActivity;

/**
 * Delivers a cart update failure to the callback; the callback must be an OrderSummaryActivity
 * cart update listener or the cast fails.
 */
public final class CartUpdateFailedRunnable implements Runnable {
    public final CartListenerMarker callback;
    public final String errorMessage;

    public CartUpdateFailedRunnable(CartListenerMarker callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        ((OrderSummaryActivity.CartUpdater.CartUpdateListener) this.callback).onFailure("update cart failed", this.errorMessage);
    }
}
