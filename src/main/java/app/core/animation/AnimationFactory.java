/*
 * Builds fresh Android view animations on each call, so callers can start them independently. One
 * is a delayed alpha fade that keeps its end state. The other two are sets that move a view by its
 * own height while fading, sharing one duration and interpolator. The in and out sets mirror each
 * other, together giving an upward hand-off.
 */
package app.core.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made view animations for the scanning screen: a fade-in for the scanned image, and the
 * in/out pair its status text flipper uses (the new line slides up from below while the old one
 * slides up and out).
 */
public final class AnimationFactory {

    /**
     * Private constructor; only the static builders are used.
     */
    private AnimationFactory() {
    }

    /** Fades from transparent to opaque over duration ms, starting after startOffset ms. */
    public static Animation createAlphaAnimation(long duration, long startOffset) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        // Keeps the final opaque state applied once the fade ends.
        animation.setFillAfter(true);
        return animation;
    }

    /** Slides in from one view height below while fading in. */
    public static Animation createInAnimation(long duration, Interpolator interpolator) {
        // Passing true makes the set's interpolator apply to both children, so the move and the
        // fade keep pace.
        AnimationSet set = new AnimationSet(true);
        // Y goes from 1.0 to 0.0 of the view's own height, so the view starts one height down and
        // ends in place; X doesn't move.
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
        set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        // Set on the set, this duration applies to both children.
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /** Slides up by one view height while fading out. */
    public static Animation createOutAnimation(long duration, Interpolator interpolator) {
        AnimationSet set = new AnimationSet(true);
        // Y goes from 0.0 to -1.0 of the view's own height, so the view ends one height above
        // where it started.
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }
}
