/*
 * Asks the profile fragment to recompute its onboarding progress, wrapped as a Runnable that can
 * be posted to run later.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;

public final class ProfileRefreshRunnable implements Runnable {
    public final ProfileFragment fragment;

    @Override
    public final void run() {
        this.fragment.updateOnboardingProgress();
    }

    public ProfileRefreshRunnable(final ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
