/*
 * Runnable that logs a profile onboarding analytics event with action "Expand", carrying the
 * current onboarding type's label and its completed-item count.
 */
package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;
import app.vintage.OnboardingProgress;

import java.io.Serializable;
import java.util.Objects;

public final class ProfileOnboardingExpandTask implements Runnable {
    public final ProfileFragment fragment;

    public ProfileOnboardingExpandTask(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void run() {
        ProfileFragment profileFragment = this.fragment;
        Objects.requireNonNull(profileFragment);
        Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_ACTION;
        String noSuffix = "";
        // With no type set, the label is empty; only LEVEL_UP gets " bar" appended, and other
        // types keep their label as is.
        String typeLabel = profileFragment.onboardingType != null ? profileFragment.onboardingType.label + (OnboardingProgress.TaskGroup.LEVEL_UP.equals(profileFragment.onboardingType) ? " bar" : noSuffix) : noSuffix;
        // A null type is passed straight to countCompleted, which decides what count it yields.
        Serializable countCompleted = OnboardingProgress.countCompleted(profileFragment.onboardingType);
        // The payload is key, value pairs; only the Action value differs from the collapse event.
        CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"Type", typeLabel, "Completed items", countCompleted, "Action", "Expand"});
    }
}
