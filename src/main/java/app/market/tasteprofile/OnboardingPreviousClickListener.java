/*
 * Click handler on an onboarding message that calls onSkip() on the fragment's listener when the
 * view is tapped.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

public final class OnboardingPreviousClickListener implements View.OnClickListener {
    public final OnboardingMessageFragment fragment;

    @Override
    public final void onClick(View view) {
        // The listener field is read on each click and must be non-null at that point.
        this.fragment.listener.onSkip();
    }

    public OnboardingPreviousClickListener(OnboardingMessageFragment onboardingMessageFragment) {
        this.fragment = onboardingMessageFragment;
    }
}
