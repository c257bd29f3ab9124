/*
 * Visibility transition whose appear animator moves a view's translationX from the scene root's
 * width to 0. Its disappear animator moves it from 0 to minus that width.
 */
package app.core.transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides views in from the right edge of the scene as they appear, and out to the left as they
 * disappear; the mode (e.g. Visibility.MODE_OUT) limits it to one of the two.
 */
public class SlideTransition extends Visibility {

    public SlideTransition() {
    }

    /**
     * Hands the mode to setMode; the no-argument constructor keeps the Visibility default, which
     * covers both appearing and disappearing views.
     */
    public SlideTransition(int mode) {
        setMode(mode);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // The width is read when the animator is made, so a scene root that is not yet laid out
        // (width 0) gives no movement.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, sceneRoot.getWidth(), 0f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -sceneRoot.getWidth());
    }
}
