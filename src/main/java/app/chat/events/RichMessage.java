/*
 * Mutable message entry in a feed for a typed card with title, description, subtitle, url and
 * optional thumbnail and avatar bitmaps. The constructor sets only the id, the time and the type;
 * every other field stays at its default until something assigns it.
 */
package app.chat.events;

import android.graphics.Bitmap;

import java.util.Date;

import app.common.feed.FeedMessage;

public class RichMessage implements FeedMessage {

    public String type;
    public String messageId;
    public Date timestamp;
    public String title;
    public String description;
    public String subtitle;
    public String url;
    public boolean read;
    public Bitmap thumbnail;
    public Bitmap avatar;

    public enum ImageSize {
        DEFAULT,
        KB
    }

    public RichMessage(String id,
                       Date timestamp,
                       String type) {


        this.messageId = id;
        this.timestamp = timestamp;
        // Read starts false here, while AttachmentMessage starts its flag true.
        this.read = false;
        this.type = type;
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
