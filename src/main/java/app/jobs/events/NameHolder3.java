package app.jobs.events;

/**
 * Immutable wrapper around a single retrofit2.Response value.
 */
public class NameHolder3 {
	public final retrofit2.Response name;

	public NameHolder3(retrofit2.Response name) {
		this.name = name;
	}

}
