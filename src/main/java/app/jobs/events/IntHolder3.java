/*
 * Holds one final int, the receivedCount given at construction.
 */
package app.jobs.events;

public class IntHolder3 {

	public final int value;

	public IntHolder3(int receivedCount) {
		this.value = receivedCount;
	}

}
