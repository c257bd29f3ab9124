/*
 * Two public fields, both null until set; nothing in this class ties them together.
 */
package app.chat.state;

import app.chat.ChatSession;
import app.chat.StatusListener;

/**
 * The chat client of the running chat, and the listener that hears of its state.
 */
public class ChatState {
    public ChatSession chatClient;
    public StatusListener listener;
}
