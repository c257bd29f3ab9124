/*
 * Immutable text plus boolean, taken from the id and callback arguments.
 */
package app.jobs.events;

public class TextFlagHolder {
	public final String text;
	public final boolean flag;

	public TextFlagHolder(String id, boolean callback) {
		this.text = id;
		this.flag = callback;
	}

}
