/*
 * Keeps the given int array by reference, so later edits to that array show through.
 */
package app.jobs.events;

public class IntArrayHolder {
	public final int[] ids;

	public IntArrayHolder(int[] ids) {
		this.ids = ids;
	}

}
