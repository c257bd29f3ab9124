/*
 * Blank view whose height is its measured width times the float top_margin attribute, which keeps
 * a fixed ratio.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class TopMargin extends View {

    private float topMargin = 0;

    public TopMargin(Context context) {
        super(context);
    }

    public TopMargin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(context, attrs);
    }

    public TopMargin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(context, attrs);
    }

    private void setAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally even if reading fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TopMargin, 0, 0);
        try {
            topMargin = a.getFloat(R.styleable.TopMargin_top_margin, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // Example: a width of 400 with top_margin 0.25 gives height 100; built from code without
        // attributes, the factor stays 0 and so does the height.
        int height = (int) (width * topMargin);
        setMeasuredDimension(width, height);
    }
}
