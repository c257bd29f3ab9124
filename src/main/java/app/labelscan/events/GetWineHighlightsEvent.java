/*
 * Immutable request carrying only the vintage id, fixed once by the constructor.
 */
package app.labelscan.events;

/**
 * Asks the wine page of the vintage to load its highlights.
 */
public class GetWineHighlightsEvent {
    public final long vintageId;

    public GetWineHighlightsEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
