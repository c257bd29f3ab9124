/*
 * Signal type; the vintageId argument is not kept.
 */
package app.jobs.events;

public class VintageDeletedEvent {

	public VintageDeletedEvent(long vintageId) {
	}

}
