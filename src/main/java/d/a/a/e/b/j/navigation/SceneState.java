/*
 * Pairs a scene's fragment with the Bundle holding its saved state.
 */
package d.a.a.e.b.j.navigation;

import android.os.Bundle;

import app.ui.scene.presenter.BaseFragment2;

public class SceneState
{
	public final BaseFragment2 fragment;
	public final Bundle savedState;

	public SceneState(BaseFragment2 fragment, Bundle savedState)
	{
		this.fragment = fragment;
		this.savedState = savedState;
	}
}
