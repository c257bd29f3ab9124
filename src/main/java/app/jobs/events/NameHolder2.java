package app.jobs.events;

/**
 * Immutable wrapper around a single retrofit2.Response value.
 */
public class NameHolder2 extends FacebookLoginErrorEvent {
	public final retrofit2.Response name;

	public NameHolder2(retrofit2.Response name) {
		super(name);
		this.name = name;
	}

}
