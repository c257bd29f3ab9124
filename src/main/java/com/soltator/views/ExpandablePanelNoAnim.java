/*
 * Extends ExpandablePanel so that, once inflated, taps on its handle do nothing; PanelToggler is a
 * separate click listener that only flips the inherited mExpanded flag.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ExpandablePanelNoAnim extends ExpandablePanel {
    public ExpandablePanelNoAnim(Context context) {
        this(context, null);
    }

    public ExpandablePanelNoAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class PanelToggler implements OnClickListener {
        private final ExpandablePanelNoAnim expandablePanelNoAnim;

        public PanelToggler(ExpandablePanelNoAnim expandablePanelNoAnim) {
            this.expandablePanelNoAnim = expandablePanelNoAnim;
        }

        public void onClick(View v) {
            // Only flips the flag; nothing here requests a layout or a redraw.
            this.expandablePanelNoAnim.mExpanded = !this.expandablePanelNoAnim.mExpanded;
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate, so any click listener put on mHandle during inflation
        // is removed.
        this.mHandle.setOnClickListener(null);
    }
}
