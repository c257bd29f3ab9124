/*
 * Shows an onboarding completion percentage on the profile. It sets the percent text and, when the
 * bar's layout params are ConstraintLayout params, animates toward the value over one second on a
 * decelerating curve, with each frame handled by an OnboardingPercentUpdateListener.
 */
package app.fragment.listeners;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileFragment;

import soltator.web.app.R;

public final class ProfileProgressRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final int percent;

    @Override
    public final void run() {
        final ProfileFragment instance = this.fragment;
        final int n = this.percent;
        instance.onboardingPercentText.setText(instance.getString(R.string.profile_onboarding_percent_complete, Integer.valueOf(n)));
        if (instance.onboardingPercentBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            // With a single value, ofFloat treats n as the animation's end value; the update
            // listener is given both the fragment and this animator.
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(n);
            ofFloat.setDuration(1000L);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            ofFloat.addUpdateListener(new OnboardingPercentUpdateListener(instance, ofFloat));
            ofFloat.start();
        }
    }

    public ProfileProgressRunnable(final ProfileFragment fragment, final int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }
}
