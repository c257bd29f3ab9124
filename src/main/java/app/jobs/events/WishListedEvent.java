/*
 * Immutable message pairing the local user vintage id with the new state: true means it is now on
 * the list.
 */
package app.jobs.events;

/**
 * Posted (as IdRangeHolder) when the user vintage was put on or taken off the wish list.
 */
public class WishListedEvent {
    public final long userVintageId;
    public final boolean wishlisted;

    public WishListedEvent(long userVintageId, boolean wishlisted) {
        this.userVintageId = userVintageId;
        this.wishlisted = wishlisted;
    }
}
