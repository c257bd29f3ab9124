/*
 * Renders a button whose background shape is filled with a slowly zooming and panning photo.
 * onSizeChanged allocates a mask, an inverted mask and a result bitmap at the view size, and marks
 * the mask as stale. The first onDraw after that fills the mask from the button's background
 * drawable. Each frame then scales and shifts the photo by a sine of the elapsed time and erases
 * everything outside the background shape. It then draws the button's own content on top and
 * schedules the next frame within about 16 ms.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;

public class KenBurnsButton extends AppCompatButton {

    private static final String TAG = KenBurnsButton.class.getSimpleName();
    private long epocTimeStart = System.currentTimeMillis();

    /**
     * Divisor for elapsed milliseconds in the sine. One full sine period lasts 2π × 10000 ms,
     * about 63 s, and the sine's absolute value peaks about every 31 s.
     */
    private static final float SPEED_FACTOR = 10000f;

    private Paint paint;
    private Bitmap mask;
    private Bitmap kenBurnsBackground;

    private Bitmap maskInversed;
    private Canvas canvasMaskInversed;

    private Bitmap result;
    private Canvas resultCanvas;

    /**
     * Frame budget in milliseconds, used to work out the delay before the next invalidate.
     */
    private int maxFrameTime = 16;
    private boolean maskReady;
    private Canvas canvasMask;
    private Matrix matrix = new Matrix();

    public KenBurnsButton(Context context) {
        super(context);
        init();
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KenBurnsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.soltator_wine_club_background);

        float scaleFactor = 1.4f;
        // Stores the photo at 1.4 times its decoded size; the decoded bitmap is recycled right
        // after.
        kenBurnsBackground = Bitmap.createScaledBitmap(background, (int) (background.getWidth() * scaleFactor), (int) (background.getHeight() * scaleFactor), true);
        background.recycle();
        // DST_OUT clears destination pixels where the source is opaque. The same paint both
        // inverts the mask and cuts the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDraw(Canvas canvas) {

        long timeNow = System.currentTimeMillis();

        float pulsation = (float) Math.sin((System.currentTimeMillis() - epocTimeStart) / SPEED_FACTOR);

        if (!maskReady) {
            // Runs once per size. The background's alpha goes into mask, and the inverted mask
            // becomes opaque everywhere except the background shape. mask is then recycled because
            // nothing else reads it.
            getBackground().draw(canvasMask);
            canvasMaskInversed.drawColor(Color.WHITE);
            canvasMaskInversed.drawBitmap(mask, 0, 0, paint);
            mask.recycle();
            mask = null;
            maskReady = true;
        }

        // As |sin| goes from 0 to 1, the scale goes from 1 to 2 and the offset from 0 to -250 px.
        // For example, at 15708 ms elapsed, sin ≈ 1, so the photo is doubled and shifted 250 px up
        // and left.
        float scale = 1f + Math.abs(pulsation);
        matrix.setScale(scale, scale);

        float offset = -250f * Math.abs(pulsation);
        matrix.postTranslate(offset, offset);
        resultCanvas.drawBitmap(kenBurnsBackground, matrix, null);

        // Erases the photo outside the button shape, leaving it clipped to the background.
        resultCanvas.drawBitmap(maskInversed, 0, 0, paint);
        canvas.drawBitmap(result, 0, 0, null);

        long frameTime = System.currentTimeMillis() - timeNow;

        // Called after the bitmap is drawn, so the button's own text appears above the photo.
        super.onDraw(canvas);
        // For example, a 5 ms frame waits 11 ms; a frame of 16 ms or more logs a warning and posts
        // the next invalidate at once.
        long waitTime = maxFrameTime - frameTime;
        if (waitTime > 0) {
            postDelayed(this::invalidate, waitTime);
        } else {
            Log.w(TAG, "Unable to keep up with requested framerate!");
            post(this::invalidate);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ALPHA_8 keeps only alpha, which is all the masks use. Setting maskReady to false makes
        // the next onDraw rebuild the masks at the new size.
        mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        canvasMask = new Canvas(mask);
        maskReady = false;

        maskInversed = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        canvasMaskInversed = new Canvas(maskInversed);

        result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        resultCanvas = new Canvas(result);
    }
}
