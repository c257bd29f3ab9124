/*
 * Supplies a list row whose whole view is a thin strip fading from translucent black to clear,
 * which shades the top of the space below the row before it.
 */
package com.soltator.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that only draws a drop shadow under the row above it.
 */
public class DropShadowViewHolder extends RecyclerView.ViewHolder {
    public DropShadowViewHolder(ViewGroup parent) {
        // The constructor must pass a view to super before the instance exists, so a static helper
        // builds it.
        super(shadow(parent));
    }

    private static View shadow(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Full width and 4 dp high, converted to whole pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(parent.getContext(), 4)));
        view.setBackground(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x33000000, 0x00000000}));
        return view;
    }
}
