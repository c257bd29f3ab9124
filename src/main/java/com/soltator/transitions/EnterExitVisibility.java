/*
 * A transition that animates only alpha and ignores the captured start and end values.
 */
package com.soltator.transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades a window's views in when it enters and out when it exits.
 */
public class EnterExitVisibility extends Visibility {

    /**
     * Visibility calls this for a view that becomes visible; the animator sets no duration, so the
     * transition's own duration applies.
     */
    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Runs from fully opaque to transparent.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    }
}
