/*
 * Immutable pair: first is callbackName and second is endpoint.
 */
package app.jobs.events;

public class TextPair2 {
	public final String first;
	public final String second;

	public TextPair2(String callbackName, String endpoint) {
		this.first = callbackName;
		this.second = endpoint;
	}

}
