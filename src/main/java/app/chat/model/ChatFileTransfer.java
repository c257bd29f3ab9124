/*
 * The id and timestamp are fixed; status is the one mutable field and starts at Requested. As a
 * TimestampedItem, it gives the feed the time the request came.
 */
package app.chat.model;

import java.util.Date;

import app.common.feed.TimestampedItem;

/**
 * An agent's request for a file from the visitor, and the state it is in.
 */
public class ChatFileTransfer implements TimestampedItem {
    public final String id;
    public final Date timestamp;
    public ChatSettings status = ChatSettings.Requested;

    public ChatFileTransfer(String id, Date timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }
}
