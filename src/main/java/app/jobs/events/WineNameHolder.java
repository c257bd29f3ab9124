package app.jobs.events;

/**
 * Immutable wrapper around a single w.a0_2 value.
 */
public class WineNameHolder {
	public final w.a0_2 wineName;

	public WineNameHolder(w.a0_2 wName) {
		this.wineName = wName;
	}

}
