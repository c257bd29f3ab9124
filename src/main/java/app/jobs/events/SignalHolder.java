/*
 * Pairs a text with a SignalType.Name value; both fields are public and can be reassigned.
 */
package app.jobs.events;

import com.soltator.jsonModels.SignalType;

public class SignalHolder {
	public String text;
	public SignalType.Name signalName;

	public SignalHolder(String text, SignalType.Name name) {
		this.text = text;
		signalName = name;
	}

}
