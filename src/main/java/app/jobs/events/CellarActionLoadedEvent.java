/*
 * Immutable: subscribers read the one vintage id, which the constructor sets.
 */
package app.jobs.events;

/**
 * Posted (as IdRangeHolder2) when the cellar of the vintage changed.
 */
public class CellarActionLoadedEvent {
    public final long vintageId;

    public CellarActionLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
