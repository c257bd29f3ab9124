/*
 * getKey always answers 4. withConfig records the session and returns the same builder, and each
 * build makes a new ChatScreenView from that session and 4; with no withConfig call, the session
 * passed is null.
 */
package app.chat.handle.screens.busy;

import app.chat.session.ChatSession;
import app.chat.screens.ChatScreenView;
import chat.prechat.screen.ScreenBuilder;

/**
 * Builds the agents busy screen of a chat session (key 4 in its screen cache).
 */
public class BusyScreenBuilder implements ScreenBuilder<ChatScreenView> {
    public static final int KEY = 4;

    public ChatSession session;

    @Override
    public int getKey() {
        return KEY;
    }

    @Override
    public ScreenBuilder<ChatScreenView> withConfig(ChatSession cb) {
        this.session = cb;
        return this;
    }

    @Override
    public ChatScreenView build() {
        return new ChatScreenView(session, KEY);
    }
}
