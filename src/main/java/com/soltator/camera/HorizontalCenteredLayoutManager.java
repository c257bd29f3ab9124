/*
 * A horizontal LinearLayoutManager that centres its items by adding half of the unused width to
 * the left padding whenever all the items together are narrower than maxWidth.
 */
package com.soltator.camera;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A horizontal list whose items sit in the middle while they do not fill the given width.
 */
public class HorizontalCenteredLayoutManager extends LinearLayoutManager {
    public final float maxWidth;
    public final int itemWidth;

    public HorizontalCenteredLayoutManager(Context context, float maxWidth, int itemWidth) {
        super(context, HORIZONTAL, false);
        this.maxWidth = maxWidth;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getPaddingLeft() {
        // For example, with maxWidth 1000 and itemWidth 200, three items leave 400 free and add
        // 200 px of padding. Six items give -200, which is clamped to 0.
        int free = (int) (maxWidth - getItemCount() * itemWidth);
        return super.getPaddingLeft() + Math.max(0, free / 2);
    }
}
