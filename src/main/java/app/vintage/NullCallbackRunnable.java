package app.vintage;


/**
 * Tells the callback availability could not be loaded by passing null.
 */
public final class NullCallbackRunnable implements Runnable {
    public final PriceAvailabilityHelper.PriceAvailabilityMarker callback;

    public NullCallbackRunnable(PriceAvailabilityHelper.PriceAvailabilityMarker callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onAvailabilityLoaded(null);
    }
}
