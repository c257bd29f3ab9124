/*
 * Wraps a chat configuration in a final field and keeps it as given, without copying.
 */
package app.chat.ui;

import app.chat.ChatConfiguration;

/**
 * The settings that a chat UI session is started with: the chat configuration, with its pre-chat
 * fields.
 */
public class ChatSettings {
    public final ChatConfiguration config;

    public ChatSettings(ChatConfiguration config) {
        this.config = config;
    }
}
