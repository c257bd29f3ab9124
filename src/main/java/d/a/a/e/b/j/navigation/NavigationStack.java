/*
 * A deque of scene entries: pushing to the head calls the entry presenter's onShown, and popping
 * calls onHidden, so presenters learn when they become or stop being the top scene. Each entry
 * carries its own Bundle for saved view state.
 */
package d.a.a.e.b.j.navigation;

import android.os.Bundle;

import app.ui.scene.Scene;
import d.a.a.e.b.j.mvp.PresenterView;

import java.util.concurrent.LinkedBlockingDeque;

public class NavigationStack extends LinkedBlockingDeque
{
	@Override
	public void push(Object object)
	{
		SceneEntry entry = (SceneEntry) object;
		super.push(entry);
		entry.presenter.onShown();
	}

	public void pushScene(SceneEntry entry)
	{
		super.push(entry);
		entry.presenter.onShown();
	}

	@Override
	public SceneEntry pop()
	{
		SceneEntry entry = (SceneEntry) super.pop();
		entry.presenter.onHidden();
		return entry;
	}

	public static class SceneEntry
	{
		public final Scene scene;
		public final PresenterView<?> presenter;
		public final Bundle state = new Bundle();

		public SceneEntry(Scene scene, PresenterView<?> presenter)
		{
			this.scene = scene;
			this.presenter = presenter;
		}
	}
}
