package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * InsetFrameLayout is a {@link FrameLayout} that requests additional insets after being "attached"
 * to the hierarchy.
 */
public class InsetFrameLayout extends FrameLayout {

    public InsetFrameLayout(Context context) {
        super(context);
    }

    public InsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Insets are only requested when fitsSystemWindows is set; otherwise attach behaves as in
     * FrameLayout. The request follows super, so the view is already attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Force the insets to be dispatched to this FrameLayout
        if (getFitsSystemWindows()) {
            ViewCompat.requestApplyInsets(this);
        }
    }
}
