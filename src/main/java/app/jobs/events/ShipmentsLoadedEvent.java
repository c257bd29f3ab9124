/*
 * Immutable message carrying only the order id, fixed once by the constructor.
 */
package app.jobs.events;

/**
 * Posted when the shipments of the order were loaded.
 */
public class ShipmentsLoadedEvent {
    public final long orderId;

    public ShipmentsLoadedEvent(long orderId) {
        this.orderId = orderId;
    }
}
