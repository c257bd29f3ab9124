package app.chat.config;

/**
 * The saved state of the chat feed.
 */
public class FeedState {
}
