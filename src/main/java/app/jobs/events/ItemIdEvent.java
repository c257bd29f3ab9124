/*
 * Signal type; its long id argument is dropped, so instances carry no data.
 */
package app.jobs.events;

public class ItemIdEvent {

	public ItemIdEvent(long id) {
	}

}
