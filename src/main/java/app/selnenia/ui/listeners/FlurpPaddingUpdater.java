package app.selnenia.ui.listeners;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Animator update listener that applies the animated value as the top padding of {@link FlurpActivity#scrollView}.
 */
public final class FlurpPaddingUpdater implements ValueAnimator.AnimatorUpdateListener{

    private final FlurpActivity activity;

    /**
     * Constructor.
     */
    public FlurpPaddingUpdater(final FlurpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The animated value must be an Integer, so the animator has to be built with ofInt; a
        // float animator would throw ClassCastException here.
        activity.scrollView.setPadding(0, (Integer) animation.getAnimatedValue(), 0, 0);
    }
}
