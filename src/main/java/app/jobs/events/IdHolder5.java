/*
 * Holds one final long id, fixed at construction.
 */
package app.jobs.events;

public class IdHolder5 {

	public final long id;

	public IdHolder5(long id) {
		this.id = id;
	}

}
