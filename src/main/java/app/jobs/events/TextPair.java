/*
 * Immutable pair of strings.
 */
package app.jobs.events;

public class TextPair {
	public final String first;
	public final String second;

	/**
	 * This one-argument form does not use callbackName and leaves both fields null.
	 */
	public TextPair(String callbackName) {
		this.first = null;
		this.second = null;
	}

	public TextPair(String first, String second) {
		this.first = first;
		this.second = second;
	}

}
