/*
 * Holds one text, from the token argument, in a field that can be reassigned.
 */
package app.jobs.events;

public class TextHolder2 {
	public String text;

	public TextHolder2(String token) {
		this.text = token;
	}

}
