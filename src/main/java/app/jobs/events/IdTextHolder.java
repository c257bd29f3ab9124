/*
 * Immutable pair of a long id and a text, taken from wineId and label.
 */
package app.jobs.events;

public class IdTextHolder {
	public final long id;
	public final String text;

	public IdTextHolder(long wineId, String label) {
		this.id = wineId;
		this.text = label;
	}

}
