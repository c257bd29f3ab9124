/*
 * Gives a feed item the Date that places it in the feed.
 */
package app.common.feed;

import java.util.Date;

/**
 * An item of the chat feed; the feed is ordered by its time.
 */
public interface TimestampedItem {
    Date getTimestamp();
}
