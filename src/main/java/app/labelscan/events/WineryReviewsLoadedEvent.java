/*
 * Immutable message keyed by the vintage id, not the winery id, set once.
 */
package app.labelscan.events;

/**
 * Tells that the reviews of the vintage's winery are loaded.
 */
public class WineryReviewsLoadedEvent {
    public final long vintageId;

    public WineryReviewsLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
