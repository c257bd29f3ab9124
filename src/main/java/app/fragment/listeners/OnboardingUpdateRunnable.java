/*
 * Checks whether the fragment's onboarding action is completed and posts an
 * OnboardingPagerVisibilityTask with that result to the action button. The visibility change
 * therefore runs on the UI thread even when this runnable runs elsewhere.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import app.vintage.OnboardingProgress;

public final class OnboardingUpdateRunnable implements Runnable {
    public final ProfileOnboardingPagerFragment fragment;

    public OnboardingUpdateRunnable(ProfileOnboardingPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ProfileOnboardingPagerFragment fragment = this.fragment;
        final boolean completed = OnboardingProgress.isCompleted(fragment.actionType);
        fragment.actionButton.post(new OnboardingPagerVisibilityTask(fragment, completed));
    }
}
