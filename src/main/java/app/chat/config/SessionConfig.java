package app.chat.config;

/**
 * The settings of a chat UI session.
 */
public class SessionConfig {
}
