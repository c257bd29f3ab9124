/*
 * Holds one final long id taken from the vintageId argument.
 */
package app.jobs.events;

public class IdHolder7 {
	public final long id;

	public IdHolder7(long vintageId) {
		this.id = vintageId;
	}

}
