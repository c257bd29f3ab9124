/*
 * Draws a progress ring, with the percentage or a bitmap at its centre. The setters store a value
 * and invalidate. onDraw fits the ring inside the padding, draws the full track, then draws the
 * filled arc over it. The gradient shader is built lazily in onDraw from the current bounds and
 * colours, and is dropped whenever the colours or the size change, so the next draw rebuilds it.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the given percentage, with the percentage or a
 * bitmap (an adventure's badge) in its middle.
 */
public class CircularProgressIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always holds at least two colours, since LinearGradient needs two or more.
     */
    private int[] colors = {Color.GRAY, Color.DKGRAY};
    private int percentage;
    private Bitmap bitmap;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Track and arc share this stroke width; onDraw insets the oval by half of it.
        float stroke = Util.dpToPx(context, 4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    /** 0 to 100; values outside are clamped. */
    public void setPercentage(int percentage) {
        // e.g. 130 is stored as 100 and -5 as 0, so the sweep never passes a full turn.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    /** The ring's colours, blended from the first to the last along the ring. */
    public void setAdventureColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // A single colour is doubled into a flat two-stop gradient; null or empty arrays leave
            // the old colours in place.
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            // Clearing the shader makes the next onDraw build it again with the new colours.
            progressPaint.setShader(null);
            invalidate();
        }
    }

    /** The colours of the number in the middle and of the ring's unfilled track. */
    public void setNumberColor(int numberColor, int trackColor) {
        textPaint.setColor(numberColor);
        trackPaint.setColor(trackColor);
        invalidate();
    }

    /** A bitmap shown in the middle in place of the number; null shows the number again. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2f;
        // Inset by half the stroke so the stroke, which is centred on the oval's edge, isn't cut
        // off at the view's bounds.
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Padding as large as the view leaves nothing to draw.
        if (oval.width() <= 0 || oval.height() <= 0) return;
        if (progressPaint.getShader() == null) {
            // The gradient runs diagonally across the oval's box, from its top-left to its
            // bottom-right corner.
            progressPaint.setShader(new LinearGradient(oval.left, oval.top, oval.right, oval.bottom, colors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawOval(oval, trackPaint);
        // Starting at -90 degrees puts the arc's start at the top; e.g. 25 percent sweeps 90
        // degrees clockwise.
        canvas.drawArc(oval, -90f, 360f * percentage / 100f, false, progressPaint);
        if (bitmap != null) {
            // The bitmap is scaled into a centred square 60 percent of the oval's smaller side.
            float size = Math.min(oval.width(), oval.height()) * 0.6f;
            RectF dst = new RectF(oval.centerX() - size / 2, oval.centerY() - size / 2, oval.centerX() + size / 2, oval.centerY() + size / 2);
            canvas.drawBitmap(bitmap, null, dst, null);
        } else {
            textPaint.setTextSize(oval.height() / 4f);
            // Text size is a quarter of the ring's height; subtracting half of descent plus ascent
            // (ascent is negative) centres the glyphs vertically on the middle.
            canvas.drawText(percentage + "%", oval.centerX(), oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient depends on the bounds, so a new size drops it for onDraw to rebuild.
        progressPaint.setShader(null);
    }
}
