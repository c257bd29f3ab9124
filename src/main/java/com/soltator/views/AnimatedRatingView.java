/*
 * Lets a subclass react while a drag is in progress and when it ends.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A rating bar that tells its subclass when a finger drags over it and when it lifts.
 */
public abstract class AnimatedRatingView extends AppCompatRatingBar {
    public AnimatedRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onActionMoving(MotionEvent me);

    public abstract void onActionUp(MotionEvent me);

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The rating bar handles the event first, so the rating is already updated when a callback
        // runs, and the return value stays the bar's own.
        boolean handled = super.onTouchEvent(me);
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onActionMoving(me);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is routed the same way as a lift, so a subclass always gets an end call for a
            // drag, even when a parent takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                onActionUp(me);
                break;
            default:
                break;
        }
        return handled;
    }
}
