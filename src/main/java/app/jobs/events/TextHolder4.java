/*
 * GoogleLoginSuccessEvent subtype that adds a final text from the token argument.
 */
package app.jobs.events;

public class TextHolder4 extends GoogleLoginSuccessEvent {
	public final String text;

	public TextHolder4(String token) {
		this.text = token;
	}

}
