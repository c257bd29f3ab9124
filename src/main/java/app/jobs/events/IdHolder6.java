/*
 * Single final long id carrier, the same shape as IdHolder5.
 */
package app.jobs.events;

public class IdHolder6 {

	public final long id;

	public IdHolder6(long id) {
		this.id = id;
	}

}
