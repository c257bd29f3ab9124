/*
 * Signal type; the long id given at construction is not stored.
 */
package app.jobs.events;

public class RecordIdEvent {

	public RecordIdEvent(long id) {
	}

}
