/*
 * Immutable request holding the vintage id and its winery's id, both set once by the constructor.
 */
package app.labelscan.events;

/**
 * Asks the wine page of the vintage to load the sponsorship of its winery.
 */
public class LoadWinerySponsorshipEvent {
    public final long vintageId;
    public final long wineryId;

    public LoadWinerySponsorshipEvent(long vintageId, long wineryId) {
        this.vintageId = vintageId;
        this.wineryId = wineryId;
    }
}
