/*
 * Sizes code-drawn views: a subclass reports the width and height it wants, and measuring fits
 * each one to what the parent's spec allows.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn in code that measures itself to the size it wants, within what its parent allows.
 */
public abstract class BaseView extends View {
    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onViewMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size when the spec is UNSPECIFIED, caps it at the spec size
        // under AT_MOST, and takes the spec size under EXACTLY; e.g. wanted 300 under AT_MOST 200
        // measures 200.
        setMeasuredDimension(resolveSize(getDesiredWidth(), widthMeasureSpec), resolveSize(getDesiredHeight(), heightMeasureSpec));
    }
}
