/*
 * Immutable message: the constructor sets the one final vintage id field.
 */
package app.jobs.events;

/**
 * Posted when the reviews of the vintage were synced.
 */
public class ReviewsSyncedEvent {
    public final long vintageId;

    public ReviewsSyncedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
