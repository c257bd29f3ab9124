/*
 * Message entry in a feed with an id, a time, text and a varargs array of agent-info builder
 * options. The array is stored without copying. getId and getTimestamp give FeedMessage consumers
 * the id and time.
 */
package app.chat.events;

import java.util.Date;

import app.common.feed.FeedMessage;
import app.chat.model.AgentInfo;

public class ActionMessage implements FeedMessage {

    public final Date timestamp;
    public final String messageId;
    public final String text;
    public final AgentInfo.AgentInfoBuilder options[];
    public ActionMessage.ActionListener actionListener;
    /**
     * This starts true and stays a public mutable field, so other code can change it after
     * construction.
     */
    public boolean enabled = true;

    public interface ActionListener {}

    public ActionMessage(String messageId, String text, Date timestamp, AgentInfo.AgentInfoBuilder... options) {
        this.messageId = messageId;
        this.text = text;
        this.timestamp = timestamp;
        this.options = options;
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
