/*
 * Adds one call to the chat UI client: ending the session.
 */
package app.chat.ui;

import app.chat.ChatUIClient;

/**
 * A chat UI session as its screens drive it: the feed opens, and the session ends.
 */
public interface ChatLifecycle extends ChatUIClient {
    void endSession();
}
