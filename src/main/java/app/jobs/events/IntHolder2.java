/*
 * Holds one int in a public field that can be reassigned.
 */
package app.jobs.events;

public class IntHolder2 {
	public int value;

	public IntHolder2(int index) {
		this.value = index;
	}

}
