/*
 * Click handler that closes the profile onboarding screen through supportFinishAfterTransition, so
 * any shared-element exit transition can play before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProfileOnboardingActivity;

public final class ProfileOnboardingCloseListener implements View.OnClickListener {

    public ProfileOnboardingCloseListener(ProfileOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.supportFinishAfterTransition();
    }

    public final ProfileOnboardingActivity activity;
}
