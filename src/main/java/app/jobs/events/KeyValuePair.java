/*
 * Immutable pair of two strings, key and value; neither is checked, so either may be null.
 */
package app.jobs.events;

public class KeyValuePair {
	public final String key;
	public final String value;

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
