package app.jobs.events;

/**
 * Immutable wrapper around a single w.a0_2 value.
 */
public class NameHolder3 {
	public final w.a0_2 name;

	public NameHolder3(w.a0_2 name) {
		this.name = name;
	}

}
