package app.jobs.events;

/**
 * Immutable wrapper around a single w.a0_2 value.
 */
public class NameHolder2 {
	public final w.a0_2 name;

	public NameHolder2(w.a0_2 name) {
		this.name = name;
	}

}
