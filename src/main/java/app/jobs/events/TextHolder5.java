/*
 * Holds one text, from the location argument, in a field that can be reassigned.
 */
package app.jobs.events;

public class TextHolder5 {
	public String text;

	public TextHolder5(String location) {
		this.text = location;
	}

}
