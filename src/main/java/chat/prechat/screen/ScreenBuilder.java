package chat.prechat.screen;

import app.chat.session.ChatSession;
import app.keyed.Keyed;

/**
 * A builder which can provide capabilities to make a screen view
 */
public interface ScreenBuilder<P extends ScreenView> extends Keyed  {
    /**
     * Passes the chat session in and returns the builder for chaining.
     */
    ScreenBuilder<P> withConfig(ChatSession cb);

    /**
     * Returns a new view; the caller must call create on it.
     */
    P build();
}
