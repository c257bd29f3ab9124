package chat.prechat.screen;

import android.content.Context;

import app.builder.ViewLifecycle;

/**
 * A screen view which can be created, destroyed, attached and detached.
 */
public interface ScreenView<VB extends ViewLifecycle> {
    /**
     * Called after the screen view has been built.
     */
    void create();

    /**
     * Context of the application rather than of a screen.
     */
    Context getApplicationContext();

    /**
     * Called once the view leaves the cache; it must not be used afterwards.
     */
    void destroy();

    // When you attach
    void attach(VB builder);
    // When you detach
    void detach(VB builder);
}
