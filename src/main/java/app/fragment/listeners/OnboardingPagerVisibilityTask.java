/*
 * Swaps the onboarding pager between its action button and its completion text. A true flag shows
 * the completion text and hides the button; false does the reverse.
 */
package app.fragment.listeners;

import android.view.View;
import com.soltator.fragments.ProfileOnboardingPagerFragment;

public final class OnboardingPagerVisibilityTask implements Runnable {
	public final ProfileOnboardingPagerFragment pager;
	public final boolean visible;

	public OnboardingPagerVisibilityTask(ProfileOnboardingPagerFragment pager, boolean visible) {
		this.pager = pager;
		this.visible = visible;
	}

	@Override
	public final void run() {
		ProfileOnboardingPagerFragment instance;
		boolean visible;

		// Both values are fixed at construction, so a queued task applies the state it was created
		// with, even if it runs later.
		instance = this.pager;
		visible = this.visible;
		// Exactly one of the two views shows.
		instance.actionButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		instance.completeText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
