/*
 * Styles itself as a rounded label on a colour drawable, then puts itself beside the target inside
 * a new FrameLayout that takes the target's place. The corner it sits on comes from its
 * FrameLayout gravity, which setBadgePosition recomputes; show and hide only toggle visibility.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small rounded label shown on a corner of a target view (for example "New"). The target is
 * wrapped in a frame that also holds the badge; the badge starts hidden.
 */
public class BadgeView extends AppCompatTextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    /**
     * Kept as a field so that setBadgeBackgroundColor changes the same drawable the view shows.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int position = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        background.setCornerRadius(Util.dpToPx(context, 8));
        background.setColor(0xFFFF001F);
        setBackground(background);
        int pad = Util.dpToPx(context, 4);
        setPadding(pad, 0, pad, 0);
        setTextSize(10);
        setVisibility(View.GONE);
        // When the target has no ViewGroup parent, the badge is attached nowhere and its position
        // is not applied.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are read before removal, so the frame takes the target's
            // exact slot and size in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            parent.addView(frame, index, params);
            // The target is added before the badge, so the badge draws on top of it.
            frame.addView(target);
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /** One of the POSITION_ constants. */
    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    private void applyPosition() {
        // Returns early when the badge is not in a FrameLayout, leaving the position stored but
        // unused.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        // 1 and 2 give top and 3 and 4 give bottom; odd values give start and even values give
        // end, so 3 gives BOTTOM | START.
        int vertical = position <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = position % 2 == 1 ? Gravity.START : Gravity.END;
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = vertical | horizontal;
        requestLayout();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
