/*
 * Holds one String name taken from the callbackFragmentName argument.
 */
package app.jobs.events;

public class NameHolder {
	public String name;

	public NameHolder(String callbackFragmentName) {
		this.name = callbackFragmentName;
	}

}
