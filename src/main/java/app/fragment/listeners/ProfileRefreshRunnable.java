package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;

/**
 * Recomputes the profile's onboarding progress.
 */
public final class ProfileRefreshRunnable implements Runnable {
    public final ProfileFragment fragment;

    @Override
    public final void run() {
        final ProfileFragment instance = this.fragment;
        final String tag = ProfileFragment.TAG;
        instance.updateOnboardingProgress();
    }

    public ProfileRefreshRunnable(final ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
