package app.chat.display;

/**
 * The display settings of the chat feed.
 */
public class FeedConfig {
}
