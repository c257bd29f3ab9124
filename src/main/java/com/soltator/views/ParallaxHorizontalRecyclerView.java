/*
 * Shows a horizontal list over a background bitmap that moves at its own rate, so that both can
 * reach their ends together. Each scroll adds dx to an offset, and each layout recomputes the
 * scroll factor from the item widths. onDraw then draws the bitmap shifted by offset times factor
 * before the items are drawn.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ParallaxHorizontalRecyclerView extends RecyclerView {

    private static final String TAG = ParallaxHorizontalRecyclerView.class.getSimpleName();

    private Bitmap parallax;

    private Paint background = new Paint();
    private int backgroundOffset = 0;
    private float parallaxScrollFactor = 1;

    public ParallaxHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ParallaxHorizontalRecyclerView);

        final Drawable parallaxDrawable = ta.getDrawable(R.styleable.ParallaxHorizontalRecyclerView_parallax_src);
        // Only bitmap drawables are used; any other kind, or none, leads to the 1x1 fallback
        // below.
        if (parallaxDrawable instanceof BitmapDrawable) {
            parallax = ((BitmapDrawable) parallaxDrawable).getBitmap();
        }

        ta.recycle();

        // horizontal linear layout manager
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // initialize background
        background.setColor(Color.BLUE);

        if (parallax == null) {
            // no bitmap drawable -> fall back to an empty 1x1 bitmap
            parallax = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Running total of horizontal scroll in pixels since creation; nothing here resets
                // it when the adapter changes.
                backgroundOffset += dx;
            }
        });
    }

    /**
     * Estimates the content width as the item count times the first child's width plus its side
     * margins, then maps the scroll range onto the bitmap's extra width. For example a 1500 px
     * bitmap, a 1000 px view and 10 items of 300 px give -500 / 2000 = -0.25. At the end, after
     * 2000 px of scroll, the bitmap sits at -500 and its right edge meets the view's. With no
     * items the factor keeps its last value, which is 1 at start.
     */
    private void adjustParallaxScrollFactor() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0 && parallax != null) {
            View child = getChildAt(0);
            ViewGroup.MarginLayoutParams lp = (LayoutParams) child.getLayoutParams();
            int horizontalSpace = child.getWidth() + lp.leftMargin + lp.rightMargin;
            int totalSpace = adapter.getItemCount() * horizontalSpace;

            parallaxScrollFactor = -1f * (parallax.getWidth() - getWidth()) / (totalSpace - getWidth());
        }
    }

    /**
     * The bitmap is drawn at the top edge with its x shift before super.onDraw, so the items paint
     * over it.
     */
    @Override
    public void onDraw(Canvas c) {
        // move the background along
        c.drawBitmap(parallax, backgroundOffset * parallaxScrollFactor, 0, null);

        // draw the content of this recycler view
        super.onDraw(c);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputed after every layout, because the view width and the item widths are known only
        // then.
        adjustParallaxScrollFactor();
    }
}
