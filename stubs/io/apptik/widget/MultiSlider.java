/*
 * Stand-in for the MultiSlider widget (io.apptik.widget), which no registry serves: a horizontal
 * range slider with one or more thumbs between a minimum and a maximum, dragged by touch, telling
 * its listeners when a thumb's value changes and when a drag starts and stops. Only the members
 * that the app calls.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    public class Thumb {
        int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            int index = thumbs.indexOf(this);
            int low = index > 0 ? thumbs.get(index - 1).value : min;
            int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
            int clamped = Math.max(low, Math.min(high, value));
            if (clamped != this.value) {
                this.value = clamped;
                if (valueListener != null) {
                    valueListener.onValueChanged(MultiSlider.this, this, index, clamped);
                }
                invalidate();
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener valueListener;
    private OnTrackingChangeListener trackingListener;
    private Thumb dragged;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View, so min, max, thumb count, drawables and colors never come
     * from XML here, unlike the library's widget, which reads them from its styled attributes.
     * This stub always starts with two thumbs at 0 and 100 and paints fixed colors.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        Thumb low = new Thumb();
        low.value = min;
        thumbs.add(low);
        Thumb high = new Thumb();
        high.value = max;
        thumbs.add(high);
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(4f);
        range.setColor(Color.rgb(0x9B, 0x1B, 0x30));
        range.setStrokeWidth(6f);
        knob.setColor(Color.rgb(0x9B, 0x1B, 0x30));
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        trackingListener = listener;
    }

    /** Sets the minimum; thumbs below it move up to it when pushThumbs is set. */
    public void setMin(int min, boolean extendMinThumbs, boolean pushThumbs) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        for (Thumb thumb : thumbs) {
            if (thumb.value < min && pushThumbs || extendMinThumbs && thumb == thumbs.get(0)) {
                thumb.value = min;
            }
        }
        invalidate();
    }

    /** Sets the maximum; thumbs above it move down to it when pushThumbs is set. */
    public void setMax(int max, boolean extendMaxThumbs, boolean pushThumbs) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        for (Thumb thumb : thumbs) {
            if (thumb.value > max && pushThumbs || extendMaxThumbs && thumb == thumbs.get(thumbs.size() - 1)) {
                thumb.value = max;
            }
        }
        invalidate();
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    private float xOf(int value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max == min ? 0f : width * (value - min) / (float) (max - min));
    }

    private int valueAt(float x) {
        float width = Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight());
        return min + Math.round((x - getPaddingLeft()) / width * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, track);
        if (thumbs.size() > 1) {
            canvas.drawLine(xOf(thumbs.get(0).value), y, xOf(thumbs.get(thumbs.size() - 1).value), y, range);
        }
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, Math.min(getHeight() / 2f, 24f), knob);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearest(event.getX());
                getParent().requestDisallowInterceptTouchEvent(true);
                if (trackingListener != null) {
                    trackingListener.onStartTrackingTouch(this, dragged, dragged.value);
                }
                dragged.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && trackingListener != null) {
                    trackingListener.onStopTrackingTouch(this, dragged, dragged.value);
                }
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Thumb nearest(float x) {
        Thumb best = thumbs.get(0);
        for (Thumb thumb : thumbs) {
            if (Math.abs(xOf(thumb.value) - x) < Math.abs(xOf(best.value) - x)) {
                best = thumb;
            }
        }
        return best;
    }
}
