/*
 * Handles the call-to-action button on a profile onboarding card. The task's ordinal picks the
 * destination, which is either a new activity or the fragment's camera in a given scan mode. A
 * second switch on the same ordinal then picks the label for an analytics event that also records
 * the task's group and card. A tap while the fragment is detached or its activity is finishing
 * does nothing, not even logging.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWineListActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.analytics.Analytics;
import app.capture.ScanMode;
import app.vintage.OnboardingProgress;

public final class ProfileOnboardingClickListener implements View.OnClickListener {
    public final ProfileOnboardingPagerFragment fragment;
    /**
     * Card task whose ordinal drives both switches; the two switches must stay in step when tasks
     * are added or reordered.
     */
    public final OnboardingProgress.OnboardingTask action;

    public ProfileOnboardingClickListener(ProfileOnboardingPagerFragment fragment, OnboardingProgress.OnboardingTask action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        final ProfileOnboardingPagerFragment fragment = this.fragment;
        final OnboardingProgress.OnboardingTask action = this.action;
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getContext() == null) {
            return;
        }
        // Ordinals 0 to 8 each lead somewhere; any other ordinal opens nothing but is still
        // logged.
        switch (action.ordinal()) {
            case 0:
                fragment.startActivity(new Intent(fragment.getContext(), RegisterActivity.class));
                break;
            case 1:
                fragment.openCamera(ScanMode.SINGLE);
                break;
            case 6:
                fragment.openCamera(ScanMode.QUICK_COMPARE);
                break;
            case 5:
                fragment.openCamera(ScanMode.WINE_LIST);
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.getContext(), FindFriendsActivity.class));
                break;
            case 2:
                Intent search = new Intent(fragment.getContext(), MainActivity.class);
                // The tab to show is passed to the main activity through the show_tab extra.
                search.putExtra("show_tab", 2);
                fragment.startActivity(search);
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.getContext(), UserPreferenceActivity.class));
                break;
            case 8:
            // Ordinals 8 and 3 share one destination: both open MyWineListActivity with the
            // signed-in user's id under arg_user_id.
            case 3:
                Intent intent = new Intent(fragment.getContext(), MyWineListActivity.class);
                intent.putExtra("arg_user_id", CoreApplication.getCurrentUserId());
                fragment.startActivity(intent);
                break;
            default:
                break;
        }

        final String actionLabel;
        switch (action.ordinal()) {
            case 1:
                actionLabel = "CTA scan label";
                break;
            case 2:
                actionLabel = "CTA search wine";
                break;
            case 3:
                actionLabel = "CTA rate wine";
                break;
            case 4:
                actionLabel = "CTA set preferences";
                break;
            case 5:
                actionLabel = "CTA scan list";
                break;
            case 6:
                actionLabel = "CTA compare wines";
                break;
            case 7:
                actionLabel = "CTA follow user";
                break;
            case 8:
                actionLabel = "CTA wishlist wine";
                break;
            // Ordinal 0 has no case of its own and falls here, as does any ordinal above 8, so
            // both are logged as creating a profile.
            default:
                actionLabel = "CTA create profile";
                break;
        }

        // The Type value gains an expanded suffix when the card was auto expanded; for example, a
        // group label Start becomes Start expanded.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_ONBOARDING_ACTION,
                "Type", action.group.label + (fragment.autoExpanded ? " expanded" : ""),
                "Card", OnboardingProgress.getLabel(action),
                "Action", actionLabel);
    }
}
