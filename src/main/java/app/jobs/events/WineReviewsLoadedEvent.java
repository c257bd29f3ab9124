/*
 * Immutable message; the vintage id is a boxed Long, so it may be null.
 */
package app.jobs.events;

/**
 * Posted (as ReviewListHolder) when the reviews of the vintage were loaded.
 */
public class WineReviewsLoadedEvent {
    public final Long vintageId;

    public WineReviewsLoadedEvent(Long vintageId) {
        this.vintageId = vintageId;
    }
}
