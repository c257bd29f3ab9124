package app.selnenia.ui.listeners;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Animator update listener that applies the animated value as the top padding of {@link FlurpActivity#scrollView}.
 */
public final class FlurpPaddingAnimationUpdater implements ValueAnimator.AnimatorUpdateListener{

    private final FlurpActivity activity;

    /**
     * Constructor.
     */
    public FlurpPaddingAnimationUpdater(final FlurpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must supply Integer values; the cast fails for any other type. Only the top
        // padding is changed, the other sides are reset to 0.
        activity.scrollView.setPadding(0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
    }
}
