/*
 * Scales and fades this layout's first child in or out, driven by a CoordinatorLayout behavior
 * that compares the bottom of the anchored AppBarLayout, mapped into coordinator coordinates, with
 * that app bar's minimum height for visible overlapping content. Visibility is tracked in two
 * ways: changes made through setVisibility are recorded as user-set, while the animations change
 * visibility without recording it, so the behavior only acts while the app has asked for the view
 * to be visible. The static helpers map a descendant's bounds into an ancestor's coordinates by
 * building one matrix from every layout offset, scroll offset and view transform between them.
 */
package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * FrameLayout that works with CoordinatorLayout to hide and show its first child depending on
 * the AppBarLayout it is anchored to. It automatically adds a default Behavior to itself.
 */
@CoordinatorLayout.DefaultBehavior(ScrollAwareFrameLayout.Behavior.class)
public class ScrollAwareFrameLayout extends FrameLayout {
    /**
     * Length in milliseconds of both the hide and the show animation of the first child.
     */
    public static final int SHOW_HIDE_ANIM_DURATION = 200;

    // saved matrix variables
    private final static ThreadLocal<Matrix> sMatrix = new ThreadLocal<>();
    private final static ThreadLocal<RectF> sRectF = new ThreadLocal<>();
    /**
     * Never modified; copied into the per-thread matrix to reset it to identity before each
     * mapping.
     */
    private final static Matrix IDENTITY = new Matrix();

    /**
     * True from the start of a hide animation until it ends or is cancelled; lets show() reverse a
     * hide that is running and stops hide() from starting a second one.
     */
    private boolean mIsHiding;

    // visibility by the user
    private int mUserSetVisibility;

    public ScrollAwareFrameLayout(Context context) {
        this(context, null);
    }

    public ScrollAwareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollAwareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Records whatever visibility the superclass constructor applied, such as one from XML, so
        // it counts as user-set from the start.
        mUserSetVisibility = getVisibility();
    }

    /**
     * Returns the visibility that has been set by the user
     */
    public final int getUserSetVisibility() {
        // The behavior reads this rather than getVisibility(), so a view made GONE by its own hide
        // animation still counts as visible and can be shown again when the app bar expands.
        return mUserSetVisibility;
    }

    public void hide() {
        // Requires at least one child; the animation always targets the child at index 0.
        final View animatedChild = getChildAt(0);

        // Acts only when no hide is running and both the layout and its child are visible, so
        // repeated calls during a hide do nothing.
        if (!mIsHiding && getVisibility() == View.VISIBLE && animatedChild.getVisibility() == View.VISIBLE) {

            if (!isLaidOut() || !animatedChild.isLaidOut() || isInEditMode()) {
                // If the view isn't laid out, or we're in the editor, don't run the animation
                internalSetVisibility(View.GONE, false);
                return;
            }

            // Cancelling first stops a running show so the two animations don't compete over the
            // child's scale and alpha.
            animatedChild.animate().cancel();
            animatedChild.animate().scaleX(0f).scaleY(0f).alpha(0f)
                    .setDuration(SHOW_HIDE_ANIM_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        private boolean mCancelled;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            mIsHiding = true;
                            mCancelled = false;

                            // Keeps the container visible while its child shrinks; like every
                            // animation-driven change, this is not recorded as user visibility.
                            internalSetVisibility(View.VISIBLE, false);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mIsHiding = false;
                            // Flags the cancellation because onAnimationEnd is still called
                            // afterwards and must then skip making the layout GONE.
                            mCancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // At the end the layout itself, not only the child, is left at zero
                            // scale and alpha; show() sets these back to 1 when it begins.
                            setScaleX(0f);
                            setScaleY(0f);
                            setAlpha(0f);

                            mIsHiding = false;
                            if (!mCancelled) {
                                internalSetVisibility(View.GONE, false);
                            }
                        }
                    });
        }
    }

    /**
     * Every visibility change passes through here; fromUser decides whether it is stored in
     * mUserSetVisibility, which keeps what the app asked for apart from the GONE and VISIBLE set
     * by the animations.
     */
    public final void internalSetVisibility(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            mUserSetVisibility = visibility;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any outside call counts as a user choice; for example setVisibility(GONE) makes the
        // behavior skip this view until it is set back to VISIBLE.
        internalSetVisibility(visibility, true);
    }

    public void show() {
        final View animatedChild = getChildAt(0);

        // The method runs when hiding is in progress or either view is not visible, so a show
        // during a hide reverses it.
        if (mIsHiding || getVisibility() != View.VISIBLE || animatedChild.getVisibility() != View.VISIBLE) {

            // Without a layout there is nothing to animate from, so both views jump straight to
            // full scale and alpha.
            if (!isLaidOut() || !animatedChild.isLaidOut() || isInEditMode()) {
                // If the view isn't laid out, or we're in the editor, don't run the animation
                internalSetVisibility(View.VISIBLE, false);
                setAlpha(1f);
                setScaleY(1f);
                setScaleX(1f);

                animatedChild.setAlpha(1f);
                animatedChild.setScaleY(1f);
                animatedChild.setScaleX(1f);
                return;
            }

            // Cancelling the child's animator also calls the hide listener's onAnimationCancel,
            // which clears mIsHiding and sets mCancelled so that listener's end callback skips its
            // GONE; only then does the new listener replace it.
            animatedChild.animate().cancel();

            // Coming from a hidden layout, both views start at zero scale and alpha so the child
            // grows from nothing; when reversing a hide that is running, the child continues from
            // its current partial values.
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0f);
                setScaleY(0f);
                setScaleX(0f);

                animatedChild.setAlpha(0f);
                animatedChild.setScaleY(0f);
                animatedChild.setScaleX(0f);
            }

            animatedChild.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(SHOW_HIDE_ANIM_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Makes the layout visible and returns it to full scale and alpha,
                            // undoing the zeros an earlier hide left, so only the child's own
                            // values animate.
                            internalSetVisibility(View.VISIBLE, false);

                            setAlpha(1f);
                            setScaleY(1f);
                            setScaleX(1f);

                        }
                    });
        }
    }

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Starts from the descendant's bounds in its own coordinates, e.g. (0, 0, 200, 80) for a
        // 200x80 view, then maps them into the parent's coordinates.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }

    public static void offsetDescendantRect(ViewGroup group, View child, Rect rect) {
        Matrix m = sMatrix.get();
        if (m == null) {
            m = new Matrix();
            sMatrix.set(m);
        } else {
            m.set(IDENTITY);
        }

        // Fills m with the mapping from the child's local coordinates to those of group.
        offsetDescendantMatrix(group, child, m);

        RectF rectF = sRectF.get();
        if (rectF == null) {
            rectF = new RectF();
        }
        rectF.set(rect);
        m.mapRect(rectF);
        // Rounds each mapped edge to the nearest pixel by adding 0.5 before truncating, e.g. a
        // left edge of 12.6 becomes 13 and 12.4 becomes 12.
        rect.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f)
        );
    }

    /**
     * Recurses up to target before adding this level, and every step pre-multiplies, so a point is
     * first transformed by the view's own matrix, then its left/top offset, then the parent's
     * negative scroll, and so on up to target. The walk stops at target or at the first parent
     * that is not a View.
     */
    public static void offsetDescendantMatrix(ViewParent target, View view, Matrix m) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View && parent != target) {
            final View vp = (View) parent;
            offsetDescendantMatrix(target, vp, m);
            // Subtracting the parent's scroll accounts for scrolled content; e.g. a parent
            // scrolled down by 100 px moves the child up by 100 in target coordinates.
            m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        m.preTranslate(view.getLeft(), view.getTop());

        // Skips the concatenation when the view has no translation, rotation or scale, since an
        // identity matrix would not change the mapping.
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }

    /**
     * Attached by the DefaultBehavior annotation; keeps the layout shown or hidden to match any
     * AppBarLayout it is anchored to, both when it is laid out and whenever the app bar changes.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<ScrollAwareFrameLayout> {
        private Rect mTmpRect;

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, ScrollAwareFrameLayout child,
                                     int layoutDirection) {
            // First, let's make sure that the visibility of the FAB is consistent
            final List<View> dependencies = parent.getDependencies(child);
            // Stops at the first AppBarLayout dependency the layout is actually anchored to; other
            // dependencies are ignored.
            for (int i = 0, count = dependencies.size(); i < count; i++) {
                final View dependency = dependencies.get(i);
                if (dependency instanceof AppBarLayout
                        && updateFabVisibility(parent, (AppBarLayout) dependency, child)) {
                    break;
                }
            }
            // Now let CoordinatorLayout do its thing
            parent.onLayoutChild(child, layoutDirection);
            // Returning true tells CoordinatorLayout that the child has been laid out here, which
            // the call above did with the default placement.
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, ScrollAwareFrameLayout child,
                                              View dependency) {
            if (dependency instanceof AppBarLayout) {
                updateFabVisibility(parent, (AppBarLayout) dependency, child);
            }
            // Returns false because only visibility changes here, never the child's size or
            // position.
            return false;
        }

        /**
         * Returns true only when the layout is anchored to this app bar and user-visible, i.e.
         * when it called hide() or show().
         */
        private boolean updateFabVisibility(CoordinatorLayout parent,
                                            AppBarLayout appBarLayout, ScrollAwareFrameLayout child) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            if (lp.getAnchorId() != appBarLayout.getId()) {
                // The FAB isn't anchored to the AppBarLayout, so skip it
                return false;
            }

            if (child.getUserSetVisibility() != View.VISIBLE) {
                // The view isn't set to be visible so skip any visibility updates
                return false;
            }

            // Allocated on first use and then reused for every later update through this behavior.
            if (mTmpRect == null) {
                mTmpRect = new Rect();
            }

            // First, let's get the visible rect of the dependency
            final Rect rect = mTmpRect;
            getDescendantRect(parent, appBarLayout, rect);

            // For example, with a minimum of 168 px, an app bar scrolled so its bottom sits at 150
            // in coordinator coordinates triggers hide(), and one at 300 triggers show(); each
            // call does nothing if the layout is already in that state.
            if (rect.bottom <= appBarLayout.getMinimumHeightForVisibleOverlappingContent()) {
                // If the anchor has collapsed to its minimum visible height, we'll animate our FAB out
                child.hide();
            } else {
                // Else, we'll animate our FAB back in
                child.show();
            }
            return true;
        }

    }

}
