package app.chat.ui;

/**
 * A chat UI session as its screens drive it: the feed opens, and the session ends.
 */
public interface ChatLifecycle {
    void openFeed();

    void endSession();
}
