/*
 * Message entry in a feed for text the visitor sends. The id and the time are final, while text
 * and status stay writable after construction.
 */
package app.chat.events;

import java.util.Date;

import app.common.feed.FeedMessage;

public class VisitorMessage implements FeedMessage {

    public CharSequence text;
    public final String messageId;
    public final Date timestamp;
    /**
     * The constructor sets this to 0; the field stays public and writable.
     */
    public int status;

    public VisitorMessage(String messageId, CharSequence text, Date timestamp) {
        status = 0;
        this.messageId = messageId;
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override
    public String getId() {
        return messageId;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }

}
