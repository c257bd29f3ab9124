/*
 * CellarActionLoadedEvent subtype holding two ids; the peekOnly argument is not stored.
 */
package app.jobs.events;

public class IdRangeHolder2 extends CellarActionLoadedEvent {
	public final long from;
	public final long to;

	public IdRangeHolder2(long serverLastId, long localLastId, boolean peekOnly) {
		// from repeats the server id that the parent already receives.
		super(serverLastId);
		this.from = serverLastId;
		this.to = localLastId;
	}

}
