/*
 * Signal type; the review id argument reaches no field, so instances hold nothing.
 */
package app.jobs.events;

public class FeedStoryEvent {

	public FeedStoryEvent(long reviewId) {
	}

}
