/*
 * Click listener that toggles the profile's bottom sheet. When the sheet is expanded, it hides the
 * onboarding fragment and starts a collapse task. When it is collapsed, it collapses the sheet
 * with a false flag and starts an expand task. Each task runs on a new single-thread executor. Any
 * other sheet state, or a missing behavior, makes the click do nothing.
 */
package app.fragment.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.fragments.ProfileFragment;

import java.util.concurrent.Executors;

public final class ProfileBottomSheetClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;


    public ProfileBottomSheetClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view)
    {
        ProfileFragment viewFragment = fragment;

        BottomSheetBehavior bottomSheet = viewFragment.bottomSheetBehavior;

        if (bottomSheet == null)
        {
            return;
        }

        if (BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState())
        {
            viewFragment.showOnboardingFragment(false);
            Executors.newSingleThreadExecutor().execute(new ProfileOnboardingCollapseTask(viewFragment));
        }
        else if (BottomSheetBehavior.STATE_COLLAPSED == bottomSheet.getState())
        {
            viewFragment.collapseBottomSheet(false);
            Executors.newSingleThreadExecutor().execute(new ProfileOnboardingExpandTask(viewFragment));
        }

    }
}
