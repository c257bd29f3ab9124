/*
 * Holds one final text taken from the filterName argument.
 */
package app.jobs.events;

public class TextHolder {
	public final String text;

	public TextHolder(String filterName) {
		this.text = filterName;
	}

}
