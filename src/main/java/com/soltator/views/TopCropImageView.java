/*
 * Scales the drawable uniformly until it covers the view's padded area and applies no translation,
 * so the image stays pinned to the top-left corner and any overflow is cut off at the right or
 * bottom. The matrix is recomputed on each frame change and after each layout.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView
{
    public TopCropImageView(Context context)
    {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * A drawable that is relatively wider than the view is scaled to the view's height, otherwise
     * to its width; e.g. a 200x100 image in a 100x100 view gets scale 1 and loses its right half.
     */
    private void recomputeImgMatrix() {
        final Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        final Matrix matrix = getImageMatrix();

        final int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int dwidth = d.getIntrinsicWidth();
        final int dheight = d.getIntrinsicHeight();

        float scale;

        if (dwidth * vheight > vwidth * dheight) {
            scale = (float) vheight / (float) dheight;
        } else {
            scale = (float) vwidth / (float) dwidth;
        }

        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

}
