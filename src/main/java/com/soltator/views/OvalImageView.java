/*
 * Draws an image view's content clipped to the oval that fills the view.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its image clipped to an oval.
 */
public class OvalImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The oval covers the full bounds, padding included, and is rebuilt every draw so it
        // follows size changes.
        clip.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // save and restore keep the clip from reaching what is drawn after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
