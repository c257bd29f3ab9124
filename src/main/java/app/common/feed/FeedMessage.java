/*
 * Adds a string id to a timestamped feed item.
 */
package app.common.feed;

/**
 * A message of the chat feed, known by its id.
 */
public interface FeedMessage extends TimestampedItem {
    String getId();
}
