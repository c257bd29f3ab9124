/*
 * Holds one final text taken from the type argument.
 */
package app.jobs.events;

public class TextHolder3 {
	public final String text;

	public TextHolder3(String type) {
		this.text = type;
	}

}
