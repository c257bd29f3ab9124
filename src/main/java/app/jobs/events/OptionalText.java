/*
 * FacebookLoginSuccessEvent subtype with a final text, which is null when the no-argument
 * constructor is used.
 */
package app.jobs.events;

public class OptionalText extends FacebookLoginSuccessEvent {
	public final String text;

	public OptionalText(String text) {
		this.text = text;
	}

	public OptionalText() {
		text = null;
	}

}
