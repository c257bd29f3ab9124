package app.jobs.events;

/**
 * Immutable wrapper around a single retrofit2.Response value.
 */
public class NameHolder3 extends GoogleLoginErrorEvent {
	public final retrofit2.Response name;

	public NameHolder3(retrofit2.Response name) {
		super(name);
		this.name = name;
	}

}
