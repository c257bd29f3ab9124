/*
 * withConfig stores the session and returns this, so calls chain into build. build makes a
 * ChatScreenView with that session and key 6; calling build before withConfig passes a null
 * session.
 */
package app.chat.controller.screens;

import app.chat.session.ChatSession;
import app.chat.screens.ChatScreenView;
import chat.prechat.screen.ScreenBuilder;

/**
 * Builds the chat controller screen of a chat session (key 6 in its screen cache).
 */
public class ControllerScreenBuilder implements ScreenBuilder<ChatScreenView> {
    public static final int KEY = 6;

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
