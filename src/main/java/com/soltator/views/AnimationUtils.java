/*
 * Static helpers built on each view's ViewPropertyAnimator. showView and hideView fade views in
 * and out over 200 ms. The change helpers fade out, swap the content, then reuse showView to fade
 * back in. The two factory methods build matching slide animations for a view flipper.
 */
package com.soltator.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Short fades for showing, hiding and changing the content of views.
 */
public class AnimationUtils {
    /**
     * The full fade time; the change helpers spend half of it on the fade out.
     */
    private static final long DURATION = 200L;

    /**
     * Makes each view visible, fading it in from transparent when it was not shown.
     */
    public static void showView(View... views) {
        for (final View view : views) {
            if (view == null) continue;
            // Cancelling stops a running hide before its end action runs, so a pending GONE can't
            // undo this show.
            view.animate().cancel();
            // Only a hidden view starts from alpha 0; a view that is already visible keeps its
            // alpha and fades up from there.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            // The animator keeps its listener between animations, so passing null clears any
            // listener left by earlier use.
            view.animate().alpha(1f).setDuration(DURATION).setListener(null);
        }
    }

    /**
     * Fades each view out and leaves it GONE.
     */
    public static void hideView(View... views) {
        for (final View view : views) {
            if (view == null) continue;
            view.animate().cancel();
            // An INVISIBLE or GONE view switches to GONE at once, with no fade.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.GONE);
                continue;
            }
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    // Alpha goes back to 1 so that a later plain setVisibility(VISIBLE) shows the
                    // view opaque.
                    view.setAlpha(1f);
                }
            });
        }
    }

    /**
     * Fades the text view out, swaps its text and fades it back in.
     */
    public static void changeText(final TextView textView, final CharSequence text) {
        textView.animate().cancel();
        // The fade out takes 100 ms, then showView fades back in over 200 ms, 300 ms in all. A
        // second call during the fade out cancels this one before its end action runs, so only the
        // last text is shown.
        textView.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                showView(textView);
            }
        });
    }

    public static void changeText(TextView textView, int textRes) {
        // getText keeps any styling in the string resource.
        changeText(textView, textView.getContext().getText(textRes));
    }

    /**
     * Fades the image view out, swaps its image and fades it back in.
     */
    public static void changeImage(final ImageView imageView, final int drawableRes) {
        imageView.animate().cancel();
        imageView.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(drawableRes);
                showView(imageView);
            }
        });
    }

    /**
     * Slide-in from the right edge of the parent, used as a flipper's in-animation.
     */
    public static android.view.animation.Animation createInAnimation(long durationMillis, android.view.animation.Interpolator interpolator) {
        // X moves from one parent width to 0, so with a 1080 px parent the view starts 1080 px to
        // the right; y stays put.
        android.view.animation.Animation in = new android.view.animation.TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_PARENT, 1f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0f);
        in.setDuration(durationMillis);
        in.setInterpolator(interpolator);
        return in;
    }

    /**
     * Slide-out to the left edge of the parent, the counterpart of createInAnimation.
     */
    public static android.view.animation.Animation createOutAnimation(long durationMillis, android.view.animation.Interpolator interpolator) {
        // The view leaves to the left by one parent width, so when paired with createInAnimation
        // the old view exits as the new one enters.
        android.view.animation.Animation out = new android.view.animation.TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0f, android.view.animation.Animation.RELATIVE_TO_PARENT, -1f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0f, android.view.animation.Animation.RELATIVE_TO_PARENT, 0f);
        out.setDuration(durationMillis);
        out.setInterpolator(interpolator);
        return out;
    }
}
