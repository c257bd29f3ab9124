/*
 * Immutable pairing of a long id with a boolean flag.
 */
package app.jobs.events;

public class IdFlagHolder {
	public final long id;
	public final boolean enabled;

	public IdFlagHolder(long id, boolean enabled) {
		this.id = id;
		this.enabled = enabled;
	}

}
