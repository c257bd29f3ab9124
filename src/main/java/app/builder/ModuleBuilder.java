package app.builder;

import app.avatar.AvatarCache;
import chat.prechat.screen.ScreenView;

/**
 * Base component module.
 *
 * @param <V> Type which will be built by this builder
 * @param <P> Type of the presenter given to the built component
 */
public interface ModuleBuilder<V extends ViewLifecycle, P extends ScreenView> extends ComponentBuilder<V, P>
{
	/**
	 * Returns the builder so calls can be chained.
	 */
	ModuleBuilder<V, P> withAvatarCache(AvatarCache cache);
}
