/*
 * Sets the app bar's background color to the animator's current value on each frame, so the
 * animator must produce Integer color values or the cast fails.
 */
package app.market.listeners;

import android.animation.ValueAnimator;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final UserPreferenceActivity activity;

    public BackgroundColorUpdater(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        activity.appBar.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
}
