/*
 * Extends ChangeBounds so the usual bounds animation plays. When a toolbar is given, that toolbar
 * also fades from fully transparent to opaque at the same time.
 */
package app.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the shared app bar into place while its toolbar fades in.
 */
public class ToolbarTransition extends ChangeBounds {
    public final View toolbar;

    public ToolbarTransition(View toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // With no toolbar, this behaves as a plain ChangeBounds.
        if (toolbar == null) {
            return bounds;
        }
        Animator fade = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f);
        // The superclass may give no animator; in that case the fade runs alone.
        if (bounds == null) {
            return fade;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(bounds, fade);
        return set;
    }
}
