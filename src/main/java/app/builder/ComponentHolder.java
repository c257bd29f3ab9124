/*
 * Holds the shared avatar cache and the component builders, which CursorHelper.toSparseArray
 * converts from the config array.
 */
package app.builder;

import app.avatar.AvatarCache;
import androidx.collection.SparseArrayCompat;
import app.util.cursor.CursorHelper;
import chat.prechat.screen.ScreenView;

public class ComponentHolder
{
	public        SparseArrayCompat<ComponentBuilder> components;
	public final  AvatarCache       avatarCache;

	public ComponentHolder(ComponentHolderConfig config)
	{
		this.avatarCache = config.avatarCache;
		this.components = CursorHelper.toSparseArray(config.components);
	}

	/**
	 * Fill both fields before passing the config to the constructor.
	 */
	public static class ComponentHolderConfig
	{
		public AvatarCache avatarCache;
		public ComponentBuilder<? extends ViewLifecycle, ? extends ScreenView>[] components;
	}

}
