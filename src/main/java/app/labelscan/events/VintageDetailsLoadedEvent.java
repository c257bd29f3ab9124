/*
 * Immutable message; the only payload is the vintage id, set in the constructor.
 */
package app.labelscan.events;

/**
 * Tells that the details of the vintage are loaded.
 */
public class VintageDetailsLoadedEvent {
    public final long vintageId;

    public VintageDetailsLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
