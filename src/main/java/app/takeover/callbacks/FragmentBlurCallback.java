/*
 * Reports to PicassoHelper's blur callback that work is finishing as soon as the fragment is no
 * longer added to its activity.
 */
package app.takeover.callbacks;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.views.PicassoHelper;

public final class FragmentBlurCallback implements PicassoHelper.BlurCallback {
	public final BaseFragment fragment;

	public FragmentBlurCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean isFinishing() {
		return !fragment.isAdded();
	}
}
