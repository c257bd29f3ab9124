/*
 * Lays children out left to right, mirrored in right-to-left layouts, starting a new line when the
 * next child would pass the end padding, unless singleLine is set. onMeasure walks the children to
 * find the farthest right edge and the last bottom, and onLayout repeats the same walk to place
 * each child. GONE children take no space in either pass.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout position allows for wrapping.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Vertical gap between lines and horizontal gap after each child, both in pixels.
     */
    private int lineSpacing = 0;
    private int itemSpacing = 0;
    private boolean singleLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;

        // In RTL, positions are computed as if from the left, starting at the right padding, and
        // mirrored against layoutWidth when the child is placed.
        final boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int curX = isRtl ? getPaddingRight() : getPaddingLeft();
        int layoutWidth = r - l - (isRtl ? getPaddingLeft() : getPaddingRight());
        int curY = getPaddingTop();
        int bottom = curY;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int startMargin = 0;
            int endMargin = 0;

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLp = (MarginLayoutParams) layoutParams;
                startMargin = marginLp.getMarginStart();
                endMargin = marginLp.getMarginEnd();
            }

            int right = curX + startMargin + child.getMeasuredWidth();
            // With layoutWidth 200, no padding, itemSpacing 8 and children 90 wide, the first
            // spans 0 to 90, the second 98 to 188, and the third would end at 286, so it starts a
            // new line.
            if (!singleLine && right > layoutWidth) {
                curX = isRtl ? getPaddingRight() : getPaddingLeft();
                // bottom holds the bottom of the last child placed, not the tallest on the line,
                // so the new line starts lineSpacing below that child.
                curY = bottom + lineSpacing;
            }

            int left = curX + startMargin;
            right = left + child.getMeasuredWidth();
            bottom = curY + child.getMeasuredHeight();

            if (isRtl) {
                // Mirrors the span: with layoutWidth 300, left 10 and width 50 the child occupies
                // 240 to 290.
                child.layout(layoutWidth - right, curY, layoutWidth - curX - startMargin, bottom);
            } else {
                child.layout(left, curY, right, bottom);
            }

            curX += startMargin + endMargin + child.getMeasuredWidth();
            curX += itemSpacing;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure width and height, ignoring UNSPECIFIED.
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = layoutWidth;
        // Width caps wrapping only for AT_MOST and EXACTLY; an UNSPECIFIED width never forces a
        // new line.
        if (modeWidth != MeasureSpec.AT_MOST && modeWidth != MeasureSpec.EXACTLY) {
            maxWidth = Integer.MAX_VALUE;
        }
        int maxRight = 0;
        int curX = getPaddingLeft();
        int curY = getPaddingTop();
        int maxAllowedRight = maxWidth - getPaddingRight();
        int bottom = curY;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // measureChild takes this view's padding out of the specs before measuring the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int startMargin = 0;
            int endMargin = 0;

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLp = (MarginLayoutParams) layoutParams;
                startMargin = marginLp.leftMargin;
                endMargin = marginLp.rightMargin;
            }
            int right = curX + startMargin + child.getMeasuredWidth();
            if (right > maxAllowedRight && !singleLine) {
                curX = getPaddingLeft();
                curY = bottom + lineSpacing;
            }

            right = curX + startMargin + child.getMeasuredWidth();
            bottom = curY + child.getMeasuredHeight();
            if (right > maxRight) {
                maxRight = right;
            }

            curX += startMargin + endMargin + child.getMeasuredWidth();
            curX += itemSpacing;
        }

        // Content width is the farthest right child edge plus right padding; content height is the
        // last bottom plus bottom padding.
        setMeasuredDimension(
                getMeasuredDimension(layoutWidth, modeWidth, maxRight + getPaddingRight()),
                getMeasuredDimension(layoutHeight, modeHeight, bottom + getPaddingBottom())
        );
    }

    /**
     * EXACTLY keeps the given size, AT_MOST takes the content edge capped at the size, and any
     * other mode uses the content edge as is.
     */
    private static int getMeasuredDimension(int size, int mode, int childrenEdge) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(childrenEdge, size);
            case MeasureSpec.UNSPECIFIED:
                return childrenEdge;
            default:
                return childrenEdge;
        }
    }

}
