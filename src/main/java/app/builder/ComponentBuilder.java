/*
 * Builds a lifecycle view for a screen presenter, identified by a key.
 */
package app.builder;

import app.keyed.Keyed;
import chat.prechat.screen.ScreenView;

public interface ComponentBuilder<V extends ViewLifecycle, P extends ScreenView> extends Keyed
{
	V build();

	ComponentBuilder<V, P> setPresenter(P presenter);
}
