/*
 * Sets the onboarding fragment's title to the completed-action text; because it changes a view, it
 * is handed to runOnUiThread.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileOnboardingFragment;

import soltator.web.app.R;

public final class OnboardingCompleteTextTask implements Runnable {
	public final ProfileOnboardingFragment fragment;

	public OnboardingCompleteTextTask(ProfileOnboardingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.titleView.setText(R.string.profile_onboarding_action_complete);
	}
}
