/*
 * Immutable apart from the Date object it holds. getTimestamp returns that same Date, which lets
 * the message sit in a timestamped feed with other items.
 */
package app.chat.message;

import java.util.Date;

import app.common.feed.TimestampedItem;

/**
 * A message of a live chat: who sent it, its text and when it arrived.
 */
public class ChatMessage implements TimestampedItem {
    public final String name;
    public final String text;
    public final Date timestamp;

    public ChatMessage(String name, String text, Date timestamp) {
        this.name = name;
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }
}
