/*
 * Shows or hides the second child when the first child is tapped. After inflation the first child
 * becomes the handle and its click calls toggle. toggle flips the state, sets the content's
 * visibility and notifies the listener, with no animation in between.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel of a handle and a content view that opens and closes; the listener follows it.
 */
public class ExpandablePanel extends LinearLayout {
    public interface OnExpandListener {
        void onCollapse(View handle, View content);

        void onExpand(View handle, View content);

        void onExpandEnd(View handle, View content);

        void onExpanding(double percentageOpen);
    }

    private OnExpandListener listener;
    public boolean mExpanded;
    /** The first child; tapping it toggles the panel. */
    public View mHandle;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the handle is looked up here; a panel with no
        // children gets none.
        mHandle = getChildCount() > 0 ? getChildAt(0) : null;
        if (mHandle != null) {
            mHandle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /** Opens or closes the content below the handle (the first and second child). */
    public void toggle() {
        // Each call reads the children again instead of using mHandle, so views added later are
        // used too.
        View handle = getChildCount() > 0 ? getChildAt(0) : null;
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // The state flips even when there is no content view to show.
        mExpanded = !mExpanded;
        // GONE takes the content out of layout, so the panel shrinks to the handle.
        if (content != null) content.setVisibility(mExpanded ? VISIBLE : GONE);
        if (listener == null) return;
        // Opening reports onExpand, then onExpanding(1.0), then onExpandEnd; closing reports
        // onExpanding(0.0), then onCollapse.
        if (mExpanded) {
            listener.onExpand(handle, content);
            listener.onExpanding(1.0);
            listener.onExpandEnd(handle, content);
        } else {
            listener.onExpanding(0.0);
            listener.onCollapse(handle, content);
        }
    }
}
