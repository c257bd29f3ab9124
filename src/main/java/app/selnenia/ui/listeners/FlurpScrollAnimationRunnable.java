package app.selnenia.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.vintage.ParticleFactory;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Runnable that creates the confetti of {@link FlurpActivity} and scrolls its scroll view back to the top.
 */
public final class FlurpScrollAnimationRunnable implements Runnable{

    private final FlurpActivity activity;
    private final ViewGroup container;

    /**
     * Constructor.
     */
    public FlurpScrollAnimationRunnable(final FlurpActivity activity, final ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void run() {
        // create the confetti animation
        final com.github.jinatonic.confetti.ConfettiManager transition = new ParticleFactory().createConfetti(activity, container, 1);

        // the confetti is started once the scroll animation ends
        final ObjectAnimator scrollAnimation = ObjectAnimator.ofInt(activity.scrollView, "scrollY", 0).setDuration(500L);
        // The end listener also sets pageIndex and removes the touch blocker, so touches stay
        // blocked until this animation ends.
        scrollAnimation.addListener(new FlurpScrollEndListener(activity, transition));
        scrollAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimation.start();
    }
}
