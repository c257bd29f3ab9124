package app.jobs.events;

/**
 * Immutable holder of a w.a0_2 value plus label and note strings.
 */
public class WineAndNameHolder {
	public final w.a0_2 wineName;
	public final String label;
	public final String note;

	public WineAndNameHolder(w.a0_2 wName, String label, String note) {
		this.wineName = wName;
		this.label = label;
		this.note = note;

	}

}
