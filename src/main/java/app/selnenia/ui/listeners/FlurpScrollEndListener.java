/*
 * Runs when the scroll-to-top animation finishes: it stores a threshold for the scroll listener,
 * starts the confetti and releases the scroll view's touch handling.
 */
package app.selnenia.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Listener called when {@link FlurpActivity#scrollView} scrolling animation is over.
 */
public class FlurpScrollEndListener extends AnimatorListenerAdapter {
        private final FlurpActivity activity;
        private final com.github.jinatonic.confetti.ConfettiManager transition;

        /**
         * Constructor.
         */
        public FlurpScrollEndListener(final FlurpActivity activity, final com.github.jinatonic.confetti.ConfettiManager transition) {
            this.activity = activity;
            this.transition = transition;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // The threshold is a quarter of the top padding, e.g. a padding of 400 px gives 100;
            // FlurpScrollListener reads a nonzero value as the scrollY that finishes the activity.
            activity.pageIndex = activity.scrollView.getPaddingTop() / 4;
            transition.animate();
            // Clears any touch listener on the scroll view so its touches are no longer
            // intercepted.
            activity.scrollView.setOnTouchListener(null);
        }
    }
