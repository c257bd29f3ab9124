/*
 * Implements all five TransitionListener callbacks with empty bodies, so a subclass compiles while
 * overriding only the one or two callbacks it reacts to.
 */
package app.transitions;

import android.transition.Transition;

/**
 * A transition listener that does nothing; subclasses override the callbacks they need.
 */
public abstract class BaseTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
