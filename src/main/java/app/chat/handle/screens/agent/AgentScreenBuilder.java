/*
 * Key 2 is fixed. withConfig keeps the session and returns this for chaining, and build wraps the
 * session and key in a new ChatScreenView; without withConfig the session is null.
 */
package app.chat.handle.screens.agent;

import app.chat.session.ChatSession;
import app.chat.screens.ChatScreenView;
import chat.prechat.screen.ScreenBuilder;

/**
 * Builds the agent screen of a chat session (key 2 in its screen cache).
 */
public class AgentScreenBuilder implements ScreenBuilder<ChatScreenView> {
    public static final int KEY = 2;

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
