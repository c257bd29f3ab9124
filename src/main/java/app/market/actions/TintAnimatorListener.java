/*
 * Animator listener that, when an animation ends, removes the tint from a view's background and
 * then calls the given AnimationEndCallback.
 */
package app.market.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TintAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final AnimationEndCallback callback;

    public TintAnimatorListener(View view, AnimationEndCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The background must be non-null, and the tint is cleared before the callback runs.
        view.getBackground().setTintList(null);
        callback.onAnimationDone();
    }
}
