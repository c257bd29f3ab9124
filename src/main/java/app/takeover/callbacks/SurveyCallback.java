/*
 * Holds a SurveyFragment in the listener role SurveyAnswerAdapter expects; the class adds nothing
 * beyond keeping that reference.
 */
package app.takeover.callbacks;

import com.soltator.fragments.takeover.SurveyFragment;

import app.ui.adapters.SurveyAnswerAdapter;

public final class SurveyCallback implements SurveyAnswerAdapter.SurveyAnswerListener {
	public final SurveyFragment fragment;

	public SurveyCallback(SurveyFragment fragment) {
		this.fragment = fragment;
	}
}
