/*
 * Stand-in for com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
 * (RecyclerView-FastScroll), which no registry serves. A plain RecyclerView with the adapter
 * interface the app implements to name the section of a position. Written from the app's callers.
 */
package com.simplecityapps.recyclerview_fastscroll.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No scroll thumb or section popup is drawn, unlike the real view.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public interface SectionedAdapter {
        String getSectionName(int position);
    }

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
