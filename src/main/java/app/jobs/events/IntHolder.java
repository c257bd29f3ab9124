/*
 * Holds one final int taken from the ruleId argument.
 */
package app.jobs.events;

public class IntHolder {
	public final int value;

	public IntHolder(int ruleId) {
		this.value = ruleId;
	}

}
