/*
 * Draws a 30-degree stroked arc that moves 2 degrees each frame, giving a spinning ring that can
 * fade in and out and be moved. init sets up the paint and sizes and starts the view fully
 * transparent, so nothing shows until show() fades it in. hide() fades it out and clears running,
 * which onDraw checks before asking for another redraw. onMeasure sizes the view and fills rect,
 * which onDraw uses as the arc bounds. The stroke color is set only through setForegroundTintList.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.constraintlayout.widget.ConstraintSet;
public class InactiveCircleAnimationView extends View {

    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Rises by 2 on every onDraw call and is never reset.
     */
    private int startAngle = 0;
    private boolean running = true;

    /**
     * Used by onMeasure as the requested width and height.
     */
    private int radius;
    private int strokeWidth;

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setAlpha(0);

        radius = Util.dpToPx(getContext(), 62);
        strokeWidth = Util.dpToPx(getContext(), 2);

        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(strokeWidth);
        circle.setStrokeJoin(Paint.Join.BEVEL);
    }

    public void hide() {
        animate().alpha(0).setDuration(1000).start();
        running = false;
    }

    public void show() {
        animate().alpha(1).setDuration(1000).start();
    }

    /**
     * Pins all four sides of this view to the matching sides of target with zero margin, so this
     * view is centred over target. The cast means the parent must be a ConstraintLayout, and both
     * views need ids.
     */
    public void moveTo(View target) {

        ConstraintLayout parent = (ConstraintLayout) getParent();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);
        // Sides: 6 = start, 7 = end, 3 = top, 4 = bottom; margin 0.
        constraintSet.connect(getId(), 6, target.getId(), 6, 0);
        constraintSet.connect(getId(), 7, target.getId(), 7, 0);
        constraintSet.connect(getId(), 3, target.getId(), 3, 0);
        constraintSet.connect(getId(), 4, target.getId(), 4, 0);
        constraintSet.applyTo(parent);
        parent.setConstraintSet(null);
        parent.requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // useCenter is false, so only a 30-degree arc segment starting at startAngle is stroked,
        // with no lines to the centre.
        canvas.drawArc(rect, (float) startAngle, 30, false, circle);
        postDelayed(this::invalidate, 16);
        startAngle += 2;
        if (running) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps radius unless the spec forces a smaller or exact size, and the same
        // value is requested in both directions.
        int width = resolveSize(radius, widthMeasureSpec);
        int height = resolveSize(radius, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Insets the arc bounds 10 px on each side; for example, a measured width of 124 px gives
        // horizontal bounds 10 to 114.
        rect.set(10, 10, width - 10, height - 10);
    }

    @Override
    public void setForegroundTintList(ColorStateList tint) {
        super.setForegroundTintList(tint);
        ColorStateList foregroundTintList = getForegroundTintList();
        if (foregroundTintList != null) {
            // Only the list's default color is used, and state-specific colors are ignored.
            circle.setColor(foregroundTintList.getDefaultColor());
        }
    }
}
