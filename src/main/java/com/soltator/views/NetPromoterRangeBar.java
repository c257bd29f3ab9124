/*
 * Draws a line of evenly spaced ticks and a thumb at the chosen one. A touch snaps the thumb to
 * the nearest tick, shows it, redraws, and tells the listener when the score changes or is first
 * picked. Before any pick, firstThumb is false and no thumb is drawn.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of tickCount ticks (scores 0 to tickCount - 1) with one thumb that the user drags to a
 * tick. Until the first thumb is shown, no score is picked.
 */
public class NetPromoterRangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(NetPromoterRangeBar rangeBar, int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 11 ticks give scores 0 to 10.
     */
    private int tickCount = 11;
    private int index;
    private boolean firstThumb;
    private OnRangeBarChangeListener listener;

    public NetPromoterRangeBar(Context context) {
        this(context, null);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Util.dpToPx(context, 2));
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setTickCount(int tickCount) {
        // At least two ticks, so tickX never divides by zero; the index is pulled down to stay in
        // range.
        this.tickCount = Math.max(2, tickCount);
        index = Math.min(index, this.tickCount - 1);
        invalidate();
    }

    /** Whether the thumb is shown, that is whether a score has been picked. */
    public void setFirstThumb(boolean firstThumb) {
        this.firstThumb = firstThumb;
        invalidate();
    }

    public void setThumbIndices(int index) {
        this.index = Math.max(0, Math.min(tickCount - 1, index));
        invalidate();
    }

    public int getLeftIndex() {
        // 0 before any pick, unless set by setThumbIndices.
        return index;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private float tickX(int i) {
        // Ticks run between insets of half the height, so an end thumb of radius height/3 stays
        // inside; e.g. width 400, height 40, no padding and 11 ticks gives 20 to 380 in steps of
        // 36, tick 5 at 200.
        float left = getPaddingLeft() + getHeight() / 2f;
        float right = getWidth() - getPaddingRight() - getHeight() / 2f;
        return left + (right - left) * i / (tickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, linePaint);
        for (int i = 0; i < tickCount; i++) {
            // Tick dots have a radius of twice the line's stroke width.
            canvas.drawCircle(tickX(i), y, linePaint.getStrokeWidth() * 2, linePaint);
        }
        if (firstThumb) {
            canvas.drawCircle(tickX(index), y, getHeight() / 3f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there are no tick positions to match.
        if (getWidth() == 0) return false;
        int nearest = 0;
        // Finds the tick closest to the touch; on a tie the lower index wins.
        for (int i = 1; i < tickCount; i++) {
            if (Math.abs(tickX(i) - event.getX()) < Math.abs(tickX(nearest) - event.getX())) nearest = i;
        }
        // Taking the first pick counts as a change even at index 0.
        boolean changed = nearest != index || !firstThumb;
        index = nearest;
        firstThumb = true;
        invalidate();
        if (changed && listener != null) listener.onIndexChangeListener(this, index);
        // Every event type goes through, including moves, so the listener hears each new tick
        // while dragging; returning true keeps the gesture.
        return true;
    }
}
