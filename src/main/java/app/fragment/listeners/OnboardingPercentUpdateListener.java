/*
 * Called on each animation frame; converts the animator's value from percent to a fraction and
 * writes it as the bar's constraint percent width.
 */
package app.fragment.listeners;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileFragment;

/**
 * Grows the profile's onboarding bar with the animated percentage: the bar takes that share of
 * its parent's width.
 */
public final class OnboardingPercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProfileFragment fragment;
    public final ValueAnimator animator;

    public OnboardingPercentUpdateListener(ProfileFragment fragment, ValueAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragment.onboardingPercentBar.getLayoutParams();
        // The animator must produce Float values on a 0 to 100 scale and the bar must sit in a
        // ConstraintLayout, or the casts fail; a value of 40 becomes 0.4.
        params.matchConstraintPercentWidth = (Float) animator.getAnimatedValue() / 100f;
        fragment.onboardingPercentBar.setLayoutParams(params);
    }
}
