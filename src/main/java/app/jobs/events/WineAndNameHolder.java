package app.jobs.events;

/**
 * Immutable holder of a retrofit2.Response value plus label and note strings.
 */
public class WineAndNameHolder {
	public final retrofit2.Response wineName;
	public final String label;
	public final String note;

	public WineAndNameHolder(retrofit2.Response wName, String label, String note) {
		this.wineName = wName;
		this.label = label;
		this.note = note;

	}

}
