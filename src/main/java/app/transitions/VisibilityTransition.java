/*
 * Animates views that appear and disappear through a shared pop helper, which drives scaleX,
 * scaleY and alpha together between the same two values.
 */
package app.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pops views in and out: they grow from nothing while fading in, and shrink while fading out.
 */
public class VisibilityTransition extends Visibility {

    public VisibilityTransition() {
    }

    /**
     * The mode limits the transition to appearing views or to disappearing views, as
     * Visibility.setMode defines.
     */
    public VisibilityTransition(int mode) {
        setMode(mode);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return pop(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return pop(view, 1f, 0f);
    }

    /**
     * All three properties share the same from and to values and run in one set, so scale and
     * alpha stay in step; popping in goes from 0 to 1 and popping out from 1 to 0.
     */
    private static Animator pop(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to),
                ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
        return set;
    }
}
