/*
 * Hides a bottom bar while vertical nested scrolls move the content, and brings it back after
 * scrolling stops. A vertical scroll start cancels any pending return. Each pre-scroll shifts the
 * bar by the scroll distance, kept between zero and its height. A stop schedules a ShowBarTask on
 * a new timer after SHOW_DELAY, and that task posts an OffsetRunnable to the bar.
 */
package com.soltator.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.Timer;
import java.util.TimerTask;

import app.views.behavior.OffsetRunnable;

/**
 * Slides the view it is set on (a bar at the bottom) out of sight while the content scrolls down,
 * and back while it scrolls up.
 */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /** How long after the scroll stops the bar comes back, in milliseconds. */
    public static final long SHOW_DELAY = 1500;

    /**
     * At most one return is pending; every start and stop cancels the old timer first, so only the
     * last stop's task runs.
     */
    public Timer timer;

    /** Run by the timer once the scroll has stopped: posts the bar's return to the main thread. */
    public class ShowBarTask extends TimerTask {
        public final BottomNavigationBehavior<V> this$0 = BottomNavigationBehavior.this;
        public final View view;

        public ShowBarTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // TimerTask.run executes on the timer's own thread, so the work on the view is posted
            // to the view's UI thread.
            view.post(new OffsetRunnable(this, view));
        }
    }

    /** Slides the view to the given offset below its place. */
    public void animateOffset(View view, int offset) {
        view.animate().translationY(offset).setDuration(200).start();
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer can't schedule again, so each stop makes a new one; true runs it on a
        // daemon thread.
        timer = new Timer(true);
        timer.schedule(new ShowBarTask(child), SHOW_DELAY);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        if (timer != null) {
            timer.cancel();
        }
        // Only scrolls whose axes are exactly vertical are taken, so pre-scroll calls come only
        // for those.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        // Adds dy to the offset and clamps it to zero and the height without consuming any, so the
        // content still scrolls; e.g. height 56, offset 50, dy 20 gives 56, and dy -60 gives 0.
        float translation = Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy));
        child.setTranslationY(translation);
    }
}
