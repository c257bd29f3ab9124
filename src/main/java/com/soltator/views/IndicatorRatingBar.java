/*
 * Draws a read-only rating bar from a single star image. The star is rasterized from, or taken out
 * of, the progress drawable and tiled across a private bitmap, and the part up to the current
 * rating is painted over in a tint color. The constructor reads the compat attributes first,
 * because getProgressDrawable depends on progressDrawableCompat. It then builds the shader, the
 * tint paint and the offscreen bitmap. onMeasure and onDraw use this custom path only when a star
 * bitmap was obtained; otherwise, as for shape drawables, they fall back to AppCompatRatingBar.
 */
package com.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;


import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
/**
 * Minimal class to always have the progress drawable into AppCompatRatingBar.
 */
public class IndicatorRatingBar extends AppCompatRatingBar {

    private static final String TAG = IndicatorRatingBar.class.getSimpleName();
    /**
     * Color resource id from progressTintCompat; 0 means none was given, and the tint paint then
     * keeps its initial color.
     */
    private int progressTint;
    /**
     * Drawable resource id from progressDrawableCompat; when it is nonzero, getProgressDrawable
     * loads it instead of the superclass drawable.
     */
    private int progressDrawableCompat;

    private final Paint progressDrawableRepeatPaint = new Paint();
    private final Paint progressPaint = new Paint();

    private Bitmap progressBitmap;

    /**
     * Offscreen bitmap one star wide per star. Each onDraw repaints it and then copies it to the
     * view canvas.
     */
    private Bitmap stars;
    private Canvas starsCanvas;

    public IndicatorRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs, defStyleAttr);

        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof VectorDrawableCompat || progressDrawable instanceof VectorDrawable) {
            progressBitmap = getBitmapFromVectorDrawable(progressDrawable);
        } else if (progressDrawable instanceof ShapeDrawable) {
            // No bitmap for shape drawables.
        } else if (progressDrawable instanceof BitmapDrawable) {
            progressBitmap = ((BitmapDrawable) progressDrawable).getBitmap();
        }

        if (progressBitmap != null) {

            // REPEAT tiles the star horizontally across the whole bar, and CLAMP extends the
            // star's edge pixels vertically past its height.
            progressDrawableRepeatPaint.setShader(new BitmapShader(progressBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));

            if (progressTint > 0) {
                progressPaint.setColor(context.getColor(progressTint));
            }
            // SRC_ATOP paints the tint only where the stars bitmap already has star pixels, so
            // transparent gaps between stars stay clear.
            progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            int width = progressBitmap.getWidth();
            // For example, a 40 px star with 5 stars gives a bitmap 200 px wide.
            stars = Bitmap.createBitmap(width * getNumStars(), progressBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            starsCanvas = new Canvas(stars);
        }
        // Display only; the user cannot change the rating.
        setIsIndicator(true);
    }

    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        // The drawable must report positive intrinsic sizes, because createBitmap throws
        // IllegalArgumentException for zero or negative dimensions.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final android.graphics.Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray arr = null;
        try {
            // The ids come from the custom styleable, and the finally block recycles the
            // TypedArray even when reading throws.
            arr = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorRatingBar, defStyleAttr, 0);
            progressTint = arr.getResourceId(R.styleable.IndicatorRatingBar_progressTintCompat, 0);
            progressDrawableCompat = arr.getResourceId(R.styleable.IndicatorRatingBar_progressDrawableCompat, 0);
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Drawable getProgressDrawable() {
        // Loads the drawable from the compat resource id rather than returning the superclass's
        // stored drawable.
        if (progressDrawableCompat > 0) {
            return AppCompatDrawableManager.get().getDrawable(getContext(), progressDrawableCompat);
        }
        return super.getProgressDrawable();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (progressBitmap != null) {
            starsCanvas.drawRect(0, 0, getWidth(), getHeight(), progressDrawableRepeatPaint);
            float rating = getRating();
            // The tinted width is the rating times the star width; for example, a rating of 2.5
            // with 40 px stars tints the first 100 px, ending halfway through the third star.
            starsCanvas.drawRect(0, 0, rating * progressBitmap.getWidth(), getHeight(), progressPaint);
            canvas.drawBitmap(stars, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (progressBitmap != null) {
            // The measure specs are ignored here, so the bar always takes exactly numStars star
            // widths by one star height.
            setMeasuredDimension(progressBitmap.getWidth() * getNumStars(), progressBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
