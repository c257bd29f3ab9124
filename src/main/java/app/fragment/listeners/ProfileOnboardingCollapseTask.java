/*
 * Runnable that logs a profile onboarding analytics event with action "Collapse", carrying the
 * current onboarding type's label and its completed-item count.
 */
package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;
import app.vintage.OnboardingProgress;

import java.io.Serializable;
import java.util.Objects;

public final class ProfileOnboardingCollapseTask implements Runnable {
    public final ProfileFragment fragment;

    public ProfileOnboardingCollapseTask(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void run() {
        ProfileFragment profileFragment = this.fragment;
        Objects.requireNonNull(profileFragment);
        Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_ACTION;
        String noSuffix = "";
        // With no type set, the label is empty; the LEVEL_UP type gets " bar" appended to its
        // label, and every other type uses its label unchanged.
        String typeLabel = profileFragment.onboardingType != null ? profileFragment.onboardingType.label + (OnboardingProgress.TaskGroup.LEVEL_UP.equals(profileFragment.onboardingType) ? " bar" : noSuffix) : noSuffix;
        // The type is passed even when it is null; what count that yields is left to
        // countCompleted.
        Serializable countCompleted = OnboardingProgress.countCompleted(profileFragment.onboardingType);
        // The payload alternates keys and values: Type, then Completed items, then Action.
        CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"Type", typeLabel, "Completed items", countCompleted, "Action", "Collapse"});
    }
}
