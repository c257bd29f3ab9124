/*
 * Immutable message carrying the updated vintage's id, fixed by its constructor.
 */
package app.jobs.events;

/**
 * Posted when the vintage was updated.
 */
public class VintageUpdatedEvent {
    public final long vintageId;

    public VintageUpdatedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
