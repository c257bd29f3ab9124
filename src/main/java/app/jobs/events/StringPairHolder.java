/*
 * Takes two strings but stores neither, so instances hold no data.
 */
package app.jobs.events;

public class StringPairHolder {
	public StringPairHolder(String filterName, String callback){}
}
