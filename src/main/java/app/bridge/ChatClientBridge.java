/*
 * Two mutable public fields; ChatHandle.close sets client back to null, while menuListener stays.
 */
package app.bridge;

import app.chat.ChatSession;
import app.listener.ChatMenuListener;

/**
 * What the chat feed sends through: the running chat session (null until connected) and the app's
 * menu listener.
 */
public class ChatClientBridge {
    public ChatSession client;
    public ChatMenuListener menuListener;
}
