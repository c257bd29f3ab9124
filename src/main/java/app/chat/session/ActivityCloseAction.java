package app.chat.session;

import app.chat.ChatFeedScreen;
import app.ref.ActivityAction;

/**
 * An action that will run against the active feed, closing it.
 */
public class ActivityCloseAction implements ActivityAction {
    /**
     * Used to close the chat handle once the feed activity is finished.
     */
    public final ChatSession session;

    public ActivityCloseAction(ChatSession session) {
        this.session = session;
    }

    @Override
    public void accept(Object chatFeedScreen) {
        // Finish activity
        ((ChatFeedScreen) chatFeedScreen).activity.finish();

        session.chatHandle.close();
    }
}
