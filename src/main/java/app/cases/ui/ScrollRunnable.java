/*
 * Takes the view's own drawing rectangle and asks its parents to bring it on screen. Passing false
 * lets the scroll be animated rather than immediate.
 */
package app.cases.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Posted to a form field's view: scrolls its parents until the whole view shows.
 */
public class ScrollRunnable implements Runnable {
    public final View view;

    public ScrollRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        view.requestRectangleOnScreen(rect, false);
    }
}
