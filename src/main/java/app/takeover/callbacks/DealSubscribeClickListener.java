/*
 * Closes the fragment's activity with its exit transition when clicked; the fragment is held only
 * to reach that activity.
 */
package app.takeover.callbacks;

import android.view.View;

import com.soltator.fragments.takeover.DealSubscribeFragment;

public final class DealSubscribeClickListener implements View.OnClickListener {
	public final DealSubscribeFragment fragment;

	public DealSubscribeClickListener(DealSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.getActivity().supportFinishAfterTransition();
	}
}
