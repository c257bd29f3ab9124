package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

/**
 * InsetRelativeLayout is a {@link android.widget.RelativeLayout} that requests additional
 * insets after being attached to the hierarchy.
 */
public class InsetRelativeLayout extends RelativeLayout {

    public InsetRelativeLayout(Context context) {
        super(context);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Insets are only requested when fitsSystemWindows is set; otherwise attach behaves as in
     * RelativeLayout. The request follows super, so the view is already attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Force the insets to be dispatched to this RelativeLayout
        if (getFitsSystemWindows()) {
            ViewCompat.requestApplyInsets(this);
        }
    }
}
