/*
 * Lays out RecyclerView items in a linear list (vertical by default) and reports vertical
 * scrolling as unavailable while the public scrollEnabled flag is false. It also turns off
 * predictive item animations and swallows any exception thrown while a child view is added.
 */
package com.soltator.winedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A {@link LinearLayoutManager} whose vertical scrolling can be switched off
 * through {@link #scrollEnabled}.
 */
public class ScrollLockableLinearLayoutManager extends LinearLayoutManager {
    public ScrollLockableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollLockableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context);
    }

    public boolean scrollEnabled = true;

    @Override
    public void addView(View child) {
        try {
            super.addView(child);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal manager stays unscrollable vertically even
        // when scrollEnabled is true.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void addView(View child, int index){
        try {
            super.addView(child, index);
        } catch (Exception e){

        }
    }
}
