/*
 * Wraps one final long id, taken from the reviewId argument.
 */
package app.jobs.events;

public class IdHolder2 {
	public final long id;

	public IdHolder2(long reviewId) {
		this.id = reviewId;
	}

}
