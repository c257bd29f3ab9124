/*
 * Immutable: the cancelled local id is set once at construction.
 */
package app.jobs.events;

/**
 * Posted when the upload for this vintage local id was cancelled.
 */
public class CancelledIdHolder {
    public final long id;

    public CancelledIdHolder(long id) {
        this.id = id;
    }
}
