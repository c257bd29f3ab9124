/*
 * Moves the minimized view with the finger and keeps it inside its container. The listener is
 * installed in the constructor and remembers where the finger and the view were on the down event.
 * It starts dragging only once the finger has travelled past the system touch slop. From then on
 * each move places the view at its start position plus the finger's offset, clamped to the
 * container. Events that do not drag go on to the view's own touch handling, where a click fires.
 */
package app.minview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the minimized view be dragged with a finger inside its container; a touch that does not
 * move is left to the view's click listener.
 */
public class Dragger {

    /** Told about drags of the minimized view; the controller implements it. */
    public interface DragCallbacks {
    }

    /**
     * Its fields are read once by the Dragger constructor, so setting them later has no effect on
     * an existing Dragger.
     */
    public static class Builder {
        public ViewGroup container;
        public ViewGroup minimizedView;
        public DragCallbacks controller;
    }

    public final ViewGroup container;
    public final ViewGroup minimizedView;
    public final DragCallbacks controller;

    @SuppressLint("ClickableViewAccessibility")
    public Dragger(Builder builder) {
        this.container = builder.container;
        this.minimizedView = builder.minimizedView;
        this.controller = builder.controller;
        // The touch slop is the platform's scaled distance a finger may wander before a touch
        // counts as a move.
        final int touchSlop = android.view.ViewConfiguration.get(minimizedView.getContext()).getScaledTouchSlop();
        minimizedView.setOnTouchListener(new View.OnTouchListener() {
            // These fields hold the state of one gesture and are reset on every down event.
            float downX;
            float downY;
            float startX;
            float startY;
            boolean dragging;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because event coordinates relative to
                        // the view would shift as the view itself is moved.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = view.getX();
                        startY = view.getY();
                        dragging = false;
                        // Returning false lets the view's own handling see the down event, so a
                        // tap can still become a click.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // For example, with a slop of 8 px a move of (5, 5) has length about 7.07
                        // and is ignored. Once dragging starts, this check is skipped for the rest
                        // of the gesture.
                        if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                            return false;
                        }
                        dragging = true;
                        // For example, with a container 1000 wide and a view 200 wide, maxX is
                        // 800, so startX 700 plus dx 150 gives 850, which is clamped to 800. The
                        // max with 0 covers a view wider than its container.
                        float maxX = Math.max(0, container.getWidth() - view.getWidth());
                        float maxY = Math.max(0, container.getHeight() - view.getHeight());
                        view.setX(Math.max(0, Math.min(maxX, startX + dx)));
                        view.setY(Math.max(0, Math.min(maxY, startY + dy)));
                        return true;
                    default:
                        // On up or cancel this returns true after a drag, which consumes the event
                        // so the view's click handling never sees it.
                        return dragging;
                }
            }
        });
    }
}
