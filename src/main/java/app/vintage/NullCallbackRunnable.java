package app.vintage;

import app.listeners.PriceAvailabilityCallback;

/**
 * Tells the callback availability could not be loaded by passing null; the callback must implement
 * PriceAvailabilityCallback.
 */
public final class NullCallbackRunnable implements Runnable {
    public final CheckoutPricesLoader.CheckoutCallback callback;

    public NullCallbackRunnable(CheckoutPricesLoader.CheckoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((PriceAvailabilityCallback) callback).onAvailabilityLoaded(null);
    }
}
