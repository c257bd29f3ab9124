/*
 * A horizontal row of tab views that draws an underline beneath the selected tab. A pager reports
 * its position and scroll fraction through onViewPagerPageChanged, and onDraw slides the line
 * between the current and the next tab by that fraction. showIndicator switches the line between
 * the interactive color and a transparent paint.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FilterSlidingTabStrip extends LinearLayout {

    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
    private final int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint;
    private final Paint mSelectedIndicatorPaintTransparent;
    private int mSelectedPosition;
    private float mSelectionOffset;
    private boolean showIndicator = true;

    public FilterSlidingTabStrip(final Context context) {
        this(context, null);
    }

    public void addView(final View view) {
        super.addView(view);
    }

    public FilterSlidingTabStrip(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;

        // Truncated to whole pixels: 2 dp at density 2.625 is 5.25, drawn as 5 px.
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);

        mSelectedIndicatorPaint = new Paint();
        mSelectedIndicatorPaint.setColor(context.getColor(R.color.interactive_text));

        mSelectedIndicatorPaintTransparent = new Paint();
        mSelectedIndicatorPaintTransparent.setColor(context.getColor(R.color.transparent));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int height = getHeight();

        // Thick colored underline below the current selection
        if (getChildCount() > 0) {
            // mSelectedPosition must be a valid child index, because getChildAt returns null for
            // an index out of range.
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();

            if (mSelectionOffset > 0f
                    && mSelectedPosition < (getChildCount() - 1)) {
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(mSelectedPosition + 1);
                // Linear blend of the two tabs' edges: an offset of 0.25 with lefts of 0 and 200
                // gives 50.
                left = (int) ((mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left));
                right = (int) ((mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right));
            }

            // Covers the bottom mSelectedIndicatorThickness pixels of the strip.
            canvas.drawRect(left, height - mSelectedIndicatorThickness,
                    right, height,
                    showIndicator ? mSelectedIndicatorPaint : mSelectedIndicatorPaintTransparent);
        }
    }

    public void onViewPagerPageChanged(final int position,
                                final float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    public void showIndicator(final boolean pVisible) {
        // Does not invalidate, so the change appears on the next redraw, such as the next page
        // callback.
        showIndicator = pVisible;
    }
}
