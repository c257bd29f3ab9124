/*
 * Draws a shimmer placeholder in place of its children. After the first layout it renders a
 * shimmer drawable into a bitmap and starts an endless animator that slides it sideways, and on
 * the first draw it captures the children as a mask. Each later dispatchDraw paints the background
 * color, then the shimmer at the animator's current offset, then the mask on top, so the shimmer
 * shows only through holes shaped like the children. Frames repeat by scheduling the next
 * invalidate about every 33 ms, and viewWidth stays 0 until setup succeeds, which limits drawing
 * to the plain children.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class ShimmerView extends FrameLayout {
    private static final String TAG = ShimmerView.class.getSimpleName();
    private final Paint monochromePaint = new Paint();
    /**
     * Target frame interval in milliseconds, roughly 30 frames per second.
     */
    private static final int frameRate = 33;
    /**
     * Device models for which the shimmer is skipped when they run Android 9.
     */
    private static final List<String> excludedModels = Arrays.asList("SM-J610FN", "SM-J415FN");
    private final Drawable shimmerEffect;
    /**
     * Both bitmaps are built once, at the size the view has at that moment.
     */
    private Bitmap mask = null, shimmerEffectBitmap = null;
    private ValueAnimator shimmerScroll = null;
    private int viewWidth;
    private boolean transparentBackground;

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
        try {
            // A missing attribute yields false, meaning the mask is filled with white before the
            // content is drawn into it.
            transparentBackground = a.getBoolean(R.styleable.ShimmerView_transparent_background, false);
        } catch (Exception ex) {
        }
        shimmerEffect = getContext().getDrawable(R.drawable.shimmer_effect);

        // when drawing the mask, we make it opaque white instead
        // so that the android.graphics.PorterDuff.Mode.XOR cancels
        // out the background color and the result is a hole in
        // the original layout, letting the shimmer layer show through
        monochromePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // the shimmer is not shown on the excluded models running Android 9
        if (excludedModels.contains(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Returning here leaves the drawing cache off and viewWidth at 0, so the view only
            // draws its children.
            return;
        }

        // Needed so dispatchDraw can read the rendered children from getDrawingCache() when it
        // builds the mask.
        setDrawingCacheEnabled(true);

        // Posted so it runs after measurement and layout, when getWidth() and getHeight() return
        // real sizes.
        post(() -> {

            if (getWidth() > 0 && getHeight() > 0) {
                try {
                    // ARGB_4444 uses half the memory of ARGB_8888; on OutOfMemoryError setup stops
                    // here and the shimmer stays off.
                    shimmerEffectBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError oom) {
                    oom.getMessage();
                    return;
                }

                Canvas shimmerEffectCanvas = new Canvas(shimmerEffectBitmap);
                shimmerEffect.setBounds(0, 0, getWidth(), getHeight());
                shimmerEffect.draw(shimmerEffectCanvas);

                // Slides from one full width left of the view to one full width right, so each
                // 2000 ms pass sweeps the band completely across, e.g. from -400 to 400 for a 400
                // px view.
                shimmerScroll = ValueAnimator.ofFloat(-getWidth(), getWidth());
                shimmerScroll.setDuration(2000);
                shimmerScroll.setRepeatMode(ValueAnimator.RESTART);
                shimmerScroll.setRepeatCount(ValueAnimator.INFINITE);
                shimmerScroll.start();

                // Set last because dispatchDraw treats a nonzero value as proof that shimmerScroll
                // and shimmerEffectBitmap exist.
                viewWidth = getWidth();

                postInvalidate();
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

        Bitmap contentViewBitmap = getDrawingCache();

        // the shimmer hasn't been set up, e.g. because the view had no size
        if (viewWidth == 0) {
            return;
        }
        // draw the mask only if it hasn't been drawn before and contentViewBitmap is not null
        if (mask == null && contentViewBitmap != null) {
            try {
                // Copied because disabling the drawing cache on the next line releases the cached
                // bitmap; the copy is recycled once it has been drawn into the mask.
                Bitmap shrinkedContentViewBitmap = contentViewBitmap.copy(contentViewBitmap.getConfig(), false);
                // From here on getDrawingCache() no longer supplies a bitmap, so the mask comes
                // from the first frame only.
                setDrawingCacheEnabled(false);

                mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                Canvas maskCanvas = new Canvas(mask);

                // with a transparent background the mask is cleared instead of filled with white
                if (transparentBackground) {
                    maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                } else {
                    maskCanvas.drawColor(getContext().getColor(android.R.color.white));
                }

                maskCanvas.drawBitmap(shrinkedContentViewBitmap, 0, 0, monochromePaint);
                shrinkedContentViewBitmap.recycle();
            } catch (OutOfMemoryError oom) {
                Log.w(TAG, "OutOfMemoryError: " + oom);
                return;
            }
        }

        long startTimeMillis = System.currentTimeMillis();

        // Covers the children that super.dispatchDraw just drew; they appear only as holes cut
        // into the mask.
        canvas.drawColor(getContext().getColor(R.color.background_color));

        // The animator's current value becomes the horizontal offset of the shimmer bitmap.
        canvas.drawBitmap(shimmerEffectBitmap, (Float) shimmerScroll.getAnimatedValue(), 0, null);

        // The mask is null if the drawing cache wasn't available
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }

        long drawDurationMillis = System.currentTimeMillis() - startTimeMillis;
        // Waits only for what is left of the interval, e.g. a 10 ms draw schedules the next frame
        // in 23 ms; a draw of 33 ms or more asks for the next frame at once.
        if (drawDurationMillis < frameRate) {
            postInvalidateDelayed(frameRate - drawDurationMillis);
        } else {
            Log.w(TAG, "Unable to keep up with requested framerate!");
            postInvalidateDelayed(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (shimmerScroll != null) {
            // Restarts the sweep from its start value when the view is attached to a window again.
            shimmerScroll.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (shimmerScroll != null) {
            // end() jumps the animator to its final value and stops it, so no updates run while
            // the view is detached.
            shimmerScroll.end();
        }
    }
}
