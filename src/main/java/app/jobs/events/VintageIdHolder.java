/*
 * Immutable message whose only payload is the vintage id, set once.
 */
package app.jobs.events;

/**
 * Posted when something of the vintage changed.
 */
public class VintageIdHolder {
    public final long vintageId;

    public VintageIdHolder(long vintageId) {
        this.vintageId = vintageId;
    }
}
