package app.selnenia.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Listener called when {@link FlurpActivity#scrollView} scrolling animation is over.
 */
public class FlurpScrollEndListener extends AnimatorListenerAdapter {
        private final FlurpActivity activity;
        private final d.h.a.a.c transition;

        /**
         * Constructor.
         */
        public FlurpScrollEndListener(final FlurpActivity activity, final d.h.a.a.c transition) {
            this.activity = activity;
            this.transition = transition;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Example: top padding 400 gives a pageIndex of 100, the scroll distance past which
            // the scroll listener closes the activity.
            activity.pageIndex = activity.scrollView.getPaddingTop() / 4;
            transition.b();
            // Removing the touch blocker here re-enables scrolling only after the confetti starts.
            activity.scrollView.setOnTouchListener(null);
        }
    }
