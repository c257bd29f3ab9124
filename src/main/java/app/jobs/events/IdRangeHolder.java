/*
 * WishListedEvent subtype that adds a from/to id range and a boolean.
 */
package app.jobs.events;

public class IdRangeHolder extends WishListedEvent {

	public final long from;
	public final boolean inclusive;
	public final long to;

	public IdRangeHolder(long idLower, long idUpper, boolean textLoaded) {
		// The parent gets idUpper and the flag too, so it receives the same values as to and
		// inclusive.
		super(idUpper, textLoaded);
		this.from = idLower;
		this.inclusive = textLoaded;
		this.to = idUpper;
	}

}
