/*
 * Closes the survey fragment's activity with its exit transition on any click, whichever view was
 * pressed.
 */
package app.takeover.callbacks;

import android.view.View;

import com.soltator.fragments.takeover.SurveyFragment;

public final class SurveyClickListener implements View.OnClickListener{
	public final SurveyFragment fragment;

	public SurveyClickListener(SurveyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.getActivity().supportFinishAfterTransition();
	}
}
