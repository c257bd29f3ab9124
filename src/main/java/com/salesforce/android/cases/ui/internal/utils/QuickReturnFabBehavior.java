/*
 * Moves a view, usually a floating action button, out of the way during vertical nested scrolling
 * and lifts it above a Snackbar. Downward scrolling accumulates until 200 px, then hide slides the
 * view below its position; upward scrolling slides it back to the current snackbar offset.
 * snackbarOffset, hidden and the two animating flags are shared between the coordinator callbacks
 * and the animation listeners. Because of this, a show always targets the latest snackbar
 * position, and a hidden view is not repositioned by snackbar changes.
 */
package com.salesforce.android.cases.ui.internal.utils;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * A {@link CoordinatorLayout.Behavior} that animates hiding and showing the
 * FAB on the direction of scrolling. It also animates when a {@link Snackbar}
 * is present so it doesn't overlap it.
 */
public class QuickReturnFabBehavior extends CoordinatorLayout.Behavior<View> {
    public static final Interpolator animInterpolator = new FastOutSlowInInterpolator();

    /**
     * Signed sum of dy since the last change of direction; a positive value means the content
     * scrolled toward its end.
     */
    public int accumulatedScroll;

    /**
     * Translation that keeps the view above a snackbar; it is zero or negative, and zero when no
     * snackbar overlaps the view.
     */
    public float snackbarOffset;

    public boolean showAnimating;
    public boolean hideAnimating;

    public boolean hidden;

    public QuickReturnFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Declaring Snackbar layouts as dependencies makes the coordinator call
        // onDependentViewChanged and onDependentViewRemoved for them.
        return super.layoutDependsOn(parent, child, dependency)
                || dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Example: a 144 px snackbar at rest (translationY 0) gives min(0, -144) = -144,
            // lifting the view by 144 px; while it slides in from translationY 144 the offset is
            // 0, and the clamp keeps the offset from going positive.
            snackbarOffset = Math.min(0, dependency.getTranslationY() - dependency.getHeight());

            if (!hidden) {
                child.setTranslationY(snackbarOffset);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Recomputes the gap between the parent's bottom and the view's bottom; when the two
            // line up the offset returns to 0, which allows hide again in onNestedPreScroll.
            snackbarOffset = Math.min(0, parent.getBottom() - child.getBottom());
            if (!hidden) {
                child.animate().translationY(snackbarOffset).start();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical scrolls are accepted, so onNestedPreScroll only sees vertical movement.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed) {
        // A change of direction cancels the running animation and restarts the sum. Example: four
        // events of +50 reach 200 and start hide; a following dy of -10 resets the sum to 0 and
        // then to -10, which is below 0 while hidden, so show starts.
        if ((dy > 0 && accumulatedScroll < 0 || dy < 0 && accumulatedScroll > 0)) {
            child.animate().cancel();
            accumulatedScroll = 0;
        }
        accumulatedScroll += dy;
        // Hiding is skipped while a snackbar lifts the view (nonzero offset), so the view stays in
        // place above the snackbar.
        if (accumulatedScroll >= 200 && !hidden && !hideAnimating && snackbarOffset == 0) {
            hide(child);
        } else if (accumulatedScroll < 0 && hidden && !showAnimating) {
            show(child);
        }
    }

    public final void hide(final View view) {
        // The flags are set before the animation starts, so further scroll events do not start a
        // second hide.
        hideAnimating = true;
        hidden = true;
        // Moves the view twice its height below its layout position, e.g. 112 px for a 56 px view.
        ViewPropertyAnimator animator = view.animate()
            .translationY(2 * view.getHeight())
            .setInterpolator(animInterpolator)
            .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hide, for example one cancelled on a change of direction in
                // onNestedPreScroll, brings the view back unless a show is already running.
                hideAnimating = false;
                if (!showAnimating) {
                    show(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    public final void show(final View view) {
        showAnimating = true;
        hidden = false;
        // Targets snackbarOffset rather than 0, so a shown view lands above any visible snackbar.
        ViewPropertyAnimator animator = view.animate()
            .translationY(snackbarOffset)
            .setInterpolator(animInterpolator)
            .setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Mirrors hide: a cancelled show hides the view again unless a hide is already
                // running.
                showAnimating = false;
                if (!hideAnimating) {
                    hide(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.start();
    }
}
