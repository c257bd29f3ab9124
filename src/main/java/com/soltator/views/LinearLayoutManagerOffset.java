package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical layout manager that can tell how far the list is scrolled, in pixels, though its
 * rows differ in height.
 */
public class LinearLayoutManagerOffset extends LinearLayoutManager {
    /** Each row's height by position, as last laid out, for the rows scrolled off the screen. */
    private final java.util.Map<Integer, Integer> heights = new java.util.HashMap<>();

    public LinearLayoutManagerOffset(Context context) {
        super(context);
    }

    @Override
    public void layoutDecoratedWithMargins(android.view.View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        heights.put(getPosition(child), child.getHeight());
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) return 0;
        int first = findFirstVisibleItemPosition();
        android.view.View firstView = findViewByPosition(first);
        if (firstView == null) return 0;
        int offset = -getDecoratedTop(firstView);
        for (int i = 0; i < first; i++) {
            android.view.View view = findViewByPosition(i);
            Integer height = heights.get(i);
            offset += view != null ? view.getHeight() : height != null ? height : firstView.getHeight();
        }
        return offset;
    }
}
