/*
 * Click handler that tells the onboarding message fragment's listener to advance by calling
 * next().
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

public final class OnboardingNextClickListener implements View.OnClickListener {
    public final OnboardingMessageFragment fragment;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so it must be set by then.
        this.fragment.listener.next();
    }

    public OnboardingNextClickListener(OnboardingMessageFragment onboardingMessageFragment) {
        this.fragment = onboardingMessageFragment;
    }
}
