package app.jobs.events;

/**
 * Posted when the cellar of the vintage changed.
 */
public class CellarActionLoadedEvent {
    public final long vintageId;

    public CellarActionLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
