/*
 * Another holder of a single final long id, with no behavior.
 */
package app.jobs.events;

public class IdHolder8 {

	public final long id;

	public IdHolder8(long id) {
		this.id = id;
	}

}
