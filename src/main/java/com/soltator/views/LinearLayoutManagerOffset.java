/*
 * Lays out a vertical list and works out its scroll offset in pixels from the views in layout, for
 * lists whose row heights differ.
 */
package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical layout manager that can tell how far the list is scrolled, in pixels, though its
 * rows differ in height.
 */
public class LinearLayoutManagerOffset extends LinearLayoutManager {
    public LinearLayoutManagerOffset(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // An empty layout is reported as not scrolled.
        if (getChildCount() == 0) return 0;
        int first = findFirstVisibleItemPosition();
        android.view.View firstView = findViewByPosition(first);
        if (firstView == null) return 0;
        // The hidden part of the first visible row, as its decorated top is zero or negative.
        int offset = -getDecoratedTop(firstView);
        for (int i = 0; i < first; i++) {
            android.view.View view = findViewByPosition(i);
            // Rows above are counted at their own height when still attached; otherwise at the
            // first visible row's height. E.g. first position 3, top -20, height 100 and no rows
            // above attached gives 20 + 300 = 320.
            offset += view != null ? view.getHeight() : firstView.getHeight();
        }
        return offset;
    }
}
