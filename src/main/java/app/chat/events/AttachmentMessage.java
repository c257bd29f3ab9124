/*
 * Message entry in a feed that wraps one attached file with an id and a time, which getId and
 * getTimestamp expose to FeedMessage consumers.
 */
package app.chat.events;

import java.util.Date;

import app.common.feed.FeedMessage;
import app.data.files.AttachedFile;

public class AttachmentMessage implements FeedMessage {

    public final AttachedFile attachment;
    public final String messageId;
    public final Date timestamp;
    /**
     * This starts true, while RichMessage starts its read flag false.
     */
    public boolean read = true;

    public AttachmentMessage(String messageId, AttachedFile file, Date timestamp) {
        this.messageId = messageId;
        this.attachment = file;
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
