/*
 * The builder starts with a fresh bridge. close clears only the bridge's client, so the bridge and
 * its menu listener stay reachable.
 */
package app.chat.handle;

import app.bridge.ChatClientBridge;

/**
 * The handle that the chat feed sends through: delegate holds the chat client once it is
 * connected; close lets it go when the feed is finished.
 */
public class ChatHandle {
    public final ChatClientBridge delegate;

    public ChatHandle(Builder builder) {
        this.delegate = builder.delegate;
    }

    public void close() {
        delegate.client = null;
    }

    public static class Builder {
        public ChatClientBridge delegate = new ChatClientBridge();
    }
}
