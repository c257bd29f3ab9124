/*
 * Wraps a boxed Long id, so null is a possible value.
 */
package app.jobs.events;

public class IdHolder3 {
	public final Long id;

	public IdHolder3(Long id) {
		this.id = id;
	}

}
