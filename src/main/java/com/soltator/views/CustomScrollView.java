/*
 * Wraps ScrollView with a flag that, while set, stops it from intercepting or handling touches, so
 * a child that drags keeps the whole gesture.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off, so a child that drags (the rating control)
 * keeps the touch stream while it is in use.
 */
public class CustomScrollView extends ScrollView {

    /** Receives the vertical scroll offset each time it changes. */
    public interface ScrollChangeHandler {
        void getScrollValues(int scrollY);
    }

    /**
     * Read on every touch event by both overrides, so a change takes effect from the next event.
     */
    public boolean disabled;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True stops the view from scrolling or intercepting touches until set back to false. */
    public void setDisableStatus(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the touch go on to the child instead of being taken for a
        // scroll.
        return !disabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disabled && super.onTouchEvent(ev);
    }
}
