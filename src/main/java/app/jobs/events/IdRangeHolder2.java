package app.jobs.events;

public class IdRangeHolder2 {
	public final long from;
	public final long to;

	/**
	 * peekOnly is not stored; from is the server id, to the local one.
	 */
	public IdRangeHolder2(long serverLastId, long localLastId, boolean peekOnly) {
		this.from = serverLastId;
		this.to = localLastId;
	}

}
