package app.jobs.events;

/**
 * Immutable wrapper around a single retrofit2.Response value.
 */
public class WineNameHolder {
	public final retrofit2.Response wineName;

	public WineNameHolder(retrofit2.Response wName) {
		this.wineName = wName;
	}

}
