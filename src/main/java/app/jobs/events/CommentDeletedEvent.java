/*
 * Signal type whose two long arguments are accepted but stored in no field.
 */
package app.jobs.events;

public class CommentDeletedEvent {

	public CommentDeletedEvent(long reviewId, long commentId) {
	}

}
