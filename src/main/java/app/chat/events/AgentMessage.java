/*
 * Message entry in a feed from a named sender. It holds id, text, sender and time in final fields,
 * and getId and getTimestamp return the id and time to FeedMessage consumers.
 */
package app.chat.events;

import java.util.Date;

import app.common.feed.FeedMessage;

public class AgentMessage implements FeedMessage {

    public final String text;
    public final String sender;
    public final String messageId;
    public final Date timestamp;

    public AgentMessage(String messageId, String text, String sender, Date timestamp) {
        this.messageId = messageId;
        this.text = text;
        this.sender = sender;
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
