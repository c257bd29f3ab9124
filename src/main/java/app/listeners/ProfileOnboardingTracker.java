/*
 * Runnable that logs an analytics event when a profile-onboarding card is shown. It looks up the
 * task at the stored card index for the activity's current onboarding group. It then sends
 * key/value pairs describing the group, the card label and whether the task is completed.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.ProfileOnboardingActivity;

import app.analytics.Analytics;
import app.vintage.OnboardingProgress;

import java.io.Serializable;

public final class ProfileOnboardingTracker implements Runnable {
    public final ProfileOnboardingActivity activity;
    public final int cardIndex;

    public ProfileOnboardingTracker(ProfileOnboardingActivity profileOnboardingActivity, int cardIndex) {
        this.activity = profileOnboardingActivity;
        this.cardIndex = cardIndex;
    }

    @Override
    public final void run() {
        ProfileOnboardingActivity profileOnboardingActivity = this.activity;
        OnboardingProgress.OnboardingTask item = profileOnboardingActivity.adapter.getStep(profileOnboardingActivity.onboardingType, this.cardIndex);
        Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_SHOW;
        // The six slots hold three key/value pairs: the keys Type, Card and Status sit at the even
        // indexes, and their values at the odd ones.
        Serializable[] properties = new Serializable[6];
        properties[0] = "Type";
        OnboardingProgress.TaskGroup taskGroup = profileOnboardingActivity.onboardingType;
        String noLabel = "";
        // With no group the value is empty. Otherwise it is the group label, with " expanded"
        // appended when autoExpanded is set: a label "Wine" becomes "Wine expanded".
        properties[1] = taskGroup != null ? profileOnboardingActivity.onboardingType.label + (profileOnboardingActivity.autoExpanded ? " expanded" : noLabel) : noLabel;
        properties[2] = "Card";
        properties[3] = OnboardingProgress.getLabel(item);
        properties[4] = "Status";
        properties[5] = OnboardingProgress.isCompleted(item) ? "Completed" : "Uncompleted";
        CoreApplication.instance.logEventWithPayload(event, properties);
    }
}
