/*
 * Builds view animations: a fade from alpha 0 to 1 with a start delay, and a pair of horizontal
 * slides set on a ViewAnimator so that switching children slides the old one out while the new one
 * slides in.
 */
package app.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * Small animations for the camera controls.
 */
public final class AnimationHelper {

    public enum Direction {
        LEFT_RIGHT,
        RIGHT_LEFT
    }

    private AnimationHelper() {
    }

    /**
     * A fade-in of the given duration that starts after the given offset.
     */
    public static Animation createFade(long durationMillis, long startOffsetMillis) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(durationMillis);
        fade.setStartOffset(startOffsetMillis);
        return fade;
    }

    public static Animation createAnimation(long durationMillis, long startOffsetMillis) {
        return createFade(durationMillis, startOffsetMillis);
    }

    /**
     * Sets the flipper to slide its children in from one side and out to the other.
     */
    public static void applyFlipAnimation(ViewAnimator flipper, Direction direction, long durationMillis) {
        // Offsets are fractions of the parent's width. RIGHT_LEFT gives from = 1, so the new child
        // enters from one width to the right and the old one leaves to -1, on the left. LEFT_RIGHT
        // mirrors this with -1 and +1.
        float from = direction == Direction.RIGHT_LEFT ? 1f : -1f;
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -from,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        // Both halves share the same duration so the incoming and outgoing children move together.
        in.setDuration(durationMillis);
        out.setDuration(durationMillis);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
    }

    public static void slide(ViewAnimator flipper, Direction direction, long durationMillis) {
        applyFlipAnimation(flipper, direction, durationMillis);
    }
}
