/*
 * Runnable that refreshes the profile's onboarding progress, then logs a show event for the
 * progress bar with a completed-item count.
 */
package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;
import app.vintage.OnboardingProgress;

import java.io.Serializable;

public final class ProfileOnboardingShowTask implements Runnable {
    public final ProfileFragment fragment;

    public ProfileOnboardingShowTask(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void run() {
        this.fragment.updateOnboardingProgress();
        Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_SHOW;
        // The count always comes from the BASIC group, whatever the fragment's current onboarding
        // type is.
        Serializable countCompleted = OnboardingProgress.countCompleted(OnboardingProgress.TaskGroup.BASIC);
        CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"Type", "Progress bar", "Completed items", countCompleted});
    }
}
