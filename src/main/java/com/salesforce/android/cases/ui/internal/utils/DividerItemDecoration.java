/*
 * Reserves space under every row and paints the divider into that space for the attached rows
 * except the last child. The divider is inset horizontally by the list's own padding plus the
 * extra padding given. getItemOffsets and onDraw both use the drawable's intrinsic height, so the
 * reserved space matches the strip that is drawn.
 */
package com.salesforce.android.cases.ui.internal.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider below each row but the last, inset by the given left and right padding.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public final int leftPadding;
    public final int rightPadding;

    public DividerItemDecoration(Drawable divider, int leftPadding, int rightPadding) {
        this.divider = divider;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last included, gets bottom space equal to the divider's height; only the
        // drawing skips the last child.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // For example, list padding 16 with leftPadding 72 gives left 88. A width of 1080 with
        // right padding 16 and rightPadding 0 gives right 1064.
        int left = parent.getPaddingLeft() + leftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        // Walks the attached children in layout order. With 5 children, i runs from 0 to 3, so 4
        // dividers are drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
