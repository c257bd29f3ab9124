/*
 * Holds a single final primitive long id.
 */
package app.jobs.events;

public class IdHolder4 {
	public final long id;

	public IdHolder4(long id) {
		this.id = id;
	}

}
