/*
 * LinearLayout that draws a divider drawable between visible children. Measurement reserves room
 * for each divider by setting a child margin, and onDraw paints the drawable into that margin. The
 * constructor reads the drawable, the showDividers flags and the padding from a style, and
 * setDividerDrawable caches the drawable's size and switches drawing on or off. A vertical layout
 * gets horizontal bars dividerHeight tall, and a horizontal layout gets vertical bars dividerWidth
 * wide.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public class DividerLinearLayout extends LinearLayout {
    /**
     * The array positions 0, 1 and 2 are the indexes read back from the TypedArray in the
     * constructor.
     */
    public static final int[] dividerAttrs = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    public Drawable divider;
    public int dividerWidth;
    public int dividerHeight;
    public int showDividers;
    public int dividerPadding;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);
        // The AttributeSet is null, so values come only from the style that defStyle points to in
        // the theme. Missing values give a null drawable, padding 0 and showDividers 0.
        TypedArray a = context.obtainStyledAttributes(null, dividerAttrs, defStyle, 0);

        // The divider field is still null here, so a null drawable makes setDividerDrawable return
        // early and leaves both sizes at 0.
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, 0);

        a.recycle();
    }

    /**
     * Spans the width inside the view padding, inset by dividerPadding at each end. Example: width
     * 300, side paddings 10, dividerPadding 8, height 2, top 50 gives bounds (18, 50, 282, 52).
     */
    public final void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Same as the horizontal case, rotated: it spans the height inside the padding and is
     * dividerWidth wide starting at left.
     */
    public final void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * True only at a middle index when the middle flag is set and at least one earlier child is
     * not GONE; index 0 and index equal to getChildCount() return false. Example: with A GONE and
     * B, C visible, index 1 is false and index 2 is true.
     */
    public final boolean shouldDrawDividerBefore(int index) {
        if (index != 0 && index != getChildCount()) {
            // showDividers is a bitmask of LinearLayout flags, so the middle flag is tested with a
            // bitwise AND.
            if ((showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
                return false;
            }

            // Scans backwards because a child whose earlier siblings are all GONE is shown first
            // and gets no divider above it.
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        // LayoutParams here is LinearLayout.LayoutParams, which carries the margin fields changed
        // below.
        final LayoutParams params = (LayoutParams) child.getLayoutParams();

        // The margin is set before super measures the child, so the divider's size counts in
        // layout. It replaces, rather than adds to, any margin the child already had on that side.
        if (shouldDrawDividerBefore(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1 && shouldDrawDividerBefore(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is painted; setDividerDrawable also marks the view as not
        // drawing in that case.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {

                // Draw a horizontal divider above each visible child that has a preceding divider
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);

                    if (child != null && child.getVisibility() != GONE) {
                        // when a divider preceding child at index is shown, draw a divider in margin
                        if (shouldDrawDividerBefore(i)) {
                            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // Steps back over the margin reserved during measurement; a child top
                            // of 120 with a margin of 2 draws the bar from 118 to 120.
                            final int top = child.getTop() - lp.topMargin;
                            drawHorizontalDivider(canvas, top);
                        }
                    }
                }

                // when a divider following the last child is shown, draw one after the child
                if (shouldDrawDividerBefore(count)) {
                    int bottom = 0;
                    final View child = getChildAt(count - 1);
                    if (child == null) {
                        bottom = getHeight() - getPaddingBottom() - dividerHeight;
                    } else {
                        bottom = child.getBottom();
                    }
                    drawHorizontalDivider(canvas, bottom);
                }
            } else {
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);

                    if (child != null && child.getVisibility() != GONE) {
                        if (shouldDrawDividerBefore(i)) {
                            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // Same as the vertical case: the bar fills the left margin reserved
                            // during measurement.
                            final int left = child.getLeft() - lp.leftMargin;
                            drawVerticalDivider(canvas, left);
                        }
                    }
                }

                if (shouldDrawDividerBefore(count)) {
                    int right = 0;
                    final View child = getChildAt(count - 1);

                    if (child == null) {
                        right = getWidth() - getPaddingRight() - dividerWidth;
                    } else {
                        right = child.getRight();
                    }
                    drawVerticalDivider(canvas, right);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Passing the current instance returns early, without re-measuring.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            // The intrinsic size becomes both the margin reserved in measurement and the thickness
            // of the drawn bar.
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // willNotDraw lets the view skip onDraw when there is no divider, and requestLayout
        // re-measures children so margins follow the new size.
        setWillNotDraw(divider == null);
        requestLayout();
    }
}
