/*
 * Immutable message holding just the entity id, fixed once by the constructor.
 */
package app.jobs.events;

/**
 * Posted when the upload of the entity failed.
 */
public class UploadFailedEvent {
    public final long entityId;

    public UploadFailedEvent(long entityId) {
        this.entityId = entityId;
    }
}
