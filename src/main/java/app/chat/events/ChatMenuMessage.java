/*
 * Timestamped item holding the options that ChatMenuViewHolder turns into buttons. It implements
 * TimestampedItem rather than FeedMessage, so it has no id.
 */
package app.chat.events;

import java.util.Date;

import app.common.feed.TimestampedItem;
import app.chat.model.VisitorInfo;

public class ChatMenuMessage implements TimestampedItem {

    public final Date timestamp;
    public final VisitorInfo.VisitorInfoBuilder[] menuItems;
    /**
     * Assigned after construction; MenuButtonClickListener stops without acting while it is still
     * null.
     */
    public ItemClickListener clickListener;

    public interface ItemClickListener {}

    public ChatMenuMessage(Date timestamp, VisitorInfo.VisitorInfoBuilder... menuItems) {
        this.timestamp = timestamp;
        this.menuItems = menuItems;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }

}
