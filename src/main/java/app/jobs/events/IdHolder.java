/*
 * Wraps one long id in a public field that is not final.
 */
package app.jobs.events;

public class IdHolder {
	public long id;

	public IdHolder(long userId) {
		id = userId;
	}

}
