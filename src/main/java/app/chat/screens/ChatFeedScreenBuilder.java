/*
 * Both the builder key and the view key are 1. withConfig stores the session and returns this same
 * builder, and build makes a new feed view for that session on every call.
 */
package app.chat.screens;

import app.chat.session.ChatSession;
import chat.prechat.screen.ScreenBuilder;

/**
 * Builds the chat feed screen of a chat session (key 1 in its screen cache).
 */
public class ChatFeedScreenBuilder implements ScreenBuilder<ChatScreenView> {
    public static final int KEY = 1;

    public ChatSession session;

    @Override
    public int getKey() {
        return KEY;
    }

    @Override
    public ScreenBuilder<ChatScreenView> withConfig(ChatSession cb) {
        // Must be called before build; otherwise the view is built with a null session.
        this.session = cb;
        return this;
    }

    @Override
    public ChatScreenView build() {
        return new ChatScreenView(session, KEY);
    }
}
