package app.checkout.util;

/**
 * Follows how much of an upload has been written.
 */
public interface ProgressTracker {
    /** Told of the progress. */
    interface Listener {
    }
}
