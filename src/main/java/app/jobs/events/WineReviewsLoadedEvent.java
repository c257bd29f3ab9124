package app.jobs.events;

/**
 * Posted (as ReviewListHolder) when the reviews of the vintage were loaded.
 */
public class WineReviewsLoadedEvent {
    public final long vintageId;

    public WineReviewsLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
