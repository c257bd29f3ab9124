/*
 * Keeps feed items in an ArrayList in arrival order. It calls the single listener after each add,
 * each successful removal and each id-matched replacement. The listener may be null, and then
 * changes happen without any notice.
 */
package sdk.android.modules.chat.ui.internal.feed;

import java.util.ArrayList;
import java.util.List;

import app.common.feed.FeedMessage;
import app.common.feed.TimestampedItem;

/**
 * The items of the chat feed (messages, menus) in the order they arrived; the listener hears of
 * each change.
 */
public class ChatFeedModel {
    public final List<TimestampedItem> items = new ArrayList<>();
    public Listener listener;

    public interface Listener {
        void onFeedChanged();
    }

    public void addMessage(TimestampedItem item) {
        items.add(item);
        changed();
    }

    public void removeMessage(TimestampedItem item) {
        // remove matches by equals and drops only the first match; nothing is announced when the
        // item was not in the feed.
        if (items.remove(item)) {
            changed();
        }
    }

    /** Replaces the message with the same id; a message not in the feed is ignored. */
    public void updateMessage(FeedMessage message) {
        for (int i = 0; i < items.size(); i++) {
            TimestampedItem item = items.get(i);
            // Items that are not FeedMessage are skipped. The first message whose id equals the
            // new one's id is replaced in place, so it keeps its position in the feed.
            if (item instanceof FeedMessage && ((FeedMessage) item).getId().equals(message.getId())) {
                items.set(i, message);
                changed();
                return;
            }
        }
    }

    public void changed() {
        if (listener != null) {
            listener.onFeedChanged();
        }
    }
}
