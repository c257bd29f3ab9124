/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which no registry serves.
 * Holds the members the app calls: a layout whose top child can be opened to show the views
 * beneath it, with swipe listeners told of each open and close. Written from the app's callers.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * No touch handling here, unlike the library: a finger swipe never opens the layout and
 * onHandRelease is never called.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /** Slides the top view aside to show the view beneath it, if swiping is enabled. */
    public void open() {
        if (!swipeEnabled || open || getChildCount() == 0) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            listener.onStartOpen(this);
        }
        View surface = getChildAt(getChildCount() - 1);
        // Jumps at once a full width left, where the library's open() animates toward the drag
        // edge.
        surface.setTranslationX(-getWidth());
        open = true;
        for (SwipeListener listener : swipeListeners) {
            listener.onUpdate(this, -getWidth(), 0);
            listener.onOpen(this);
        }
    }

    /** Puts the top view back over the views beneath it. */
    public void close() {
        if (!open) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            listener.onStartClose(this);
        }
        getChildAt(getChildCount() - 1).setTranslationX(0);
        open = false;
        for (SwipeListener listener : swipeListeners) {
            listener.onUpdate(this, 0, 0);
            listener.onClose(this);
        }
    }
}
