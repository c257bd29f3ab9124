package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;
import app.vintage.OnboardingProgress;

import java.io.Serializable;
import java.util.Objects;

/**
 * Logs an analytics event when the profile onboarding card is collapsed.
 */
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
        String str = "Type";
        String str2 = "";
        // The LEVEL_UP group gets a " bar" suffix, and a null type gives an empty label.
        String str3 = profileFragment.onboardingType != null ? profileFragment.onboardingType.label + (OnboardingProgress.TaskGroup.LEVEL_UP.equals(profileFragment.onboardingType) ? " bar" : str2) : str2;
        String str4 = "Completed items";
        Serializable countCompleted = OnboardingProgress.countCompleted(profileFragment.onboardingType);
        String str5 = "Action";
        String str6 = "Collapse";
        CoreApplication.instance.logEventWithPayload(event, new Serializable[]{str, str3, str4, countCompleted, str5, str6});
    }
}
