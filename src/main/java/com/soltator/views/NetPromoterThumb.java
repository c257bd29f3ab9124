/*
 * Draws a slider thumb, either as one of two decoded bitmaps or as an anti-aliased circle with a
 * shadow, and above it a popup bubble bitmap holding the current value text sized to the bubble's
 * width. The owning view moves it with setX, switches its look with press and release, and
 * supplies the label through setXValue. setXValue must be called before the first draw, because
 * draw reads the label's length. The vertical position is fixed at construction; only x moves.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import app.util.AppUtils;

public class NetPromoterThumb {

    /**
     * Chosen once in the constructor: true draws the bitmaps, false draws circles using
     * mThumbRadiusPx and the three paints, which are only created in that case.
     */
    private boolean mUseBitmap;

    private String mValue;

    private boolean mIsPressed;

    private float mX;
    private final float mY;
    private final Bitmap bubble;

    private float mThumbRadiusPx;
    private float mDensity;

    private final Bitmap mImageNormal;
    private final Bitmap mImagePressed;

    private final float mHalfWidthNormal;
    private final float mHalfHeightNormal;
    private final float mHalfWidthPressed;
    private final float mHalfHeightPressed;

    private Paint mPaintNormal;
    private Paint mPaintPressed;
    private Paint mShadowPaint;

    private static final float DEFAULT_THUMB_RADIUS_DP = 14f;
    private static final int DEFAULT_THUMB_COLOR_NORMAL = -1;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = -1;

    public static final float DEFAULT_MIN_PIN_FONT_SP = 8f;
    public static final float DEFAULT_MAX_PIN_FONT_SP = 24f;

    private Typeface typeFace;
    private float mPinPadding;
    private float mTextYPadding;

    /**
     * Passing -1 for colorNormal, colorPressed and thumbRadius together selects bitmap mode; any
     * other combination selects circle mode, where a thumbRadius of -1 alone falls back to the 14
     * dp default. Both image resources are decoded in every mode, since the half sizes below come
     * from them.
     */
    public NetPromoterThumb(Context context, float y, int colorNormal, int colorPressed, float thumbRadius,
                            int thumbNormalImageResId, int thumbPressedImageResId) {
        this.mIsPressed = false;

        final Resources res = context.getResources();
        mImageNormal = BitmapFactory.decodeResource(res, thumbNormalImageResId);
        mImagePressed = BitmapFactory.decodeResource(res, thumbPressedImageResId);

        boolean notDetectedByEditor = colorNormal == -1 && thumbRadius == -1 && colorPressed == -1;
        if (notDetectedByEditor) {
            mUseBitmap = true;

        } else {
            mUseBitmap = false;

            if (thumbRadius == -1) {
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_THUMB_RADIUS_DP, res.getDisplayMetrics());
            } else {
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbRadius, res.getDisplayMetrics());
            }

            mPaintNormal = new Paint();
            mPaintNormal.setColor(res.getColor(R.color.winelist_line_color));
            mPaintNormal.setAntiAlias(true);

            mPaintPressed = new Paint();
            mPaintPressed.setColor(res.getColor(R.color.winelist_line_color));
            mPaintPressed.setAntiAlias(true);

            // Opaque black at alpha 150 of 255, drawn 2 px below the thumb circle as its shadow.
            mShadowPaint = new Paint();
            mShadowPaint.setColor(0xff000000);
            mShadowPaint.setAntiAlias(true);
            mShadowPaint.setAlpha(150);
        }

        mHalfWidthNormal = 1f * mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = 1f * mImageNormal.getHeight() / 2f;
        mHalfWidthPressed = 1f * mImagePressed.getWidth() / 2f;
        mHalfHeightPressed = 1f * mImagePressed.getHeight() / 2f;

        // Starting x at the normal bitmap's half width puts the thumb's left edge at 0; this holds
        // in circle mode too, as the half sizes always come from the bitmaps.
        mX = mHalfWidthNormal;
        mY = y;
        bubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.rating_popup);
        typeFace = ResourcesCompat.getFont(context, R.font.graphik_medium);
        // Both paddings are truncated to whole pixels; draw uses them to offset the label
        // baseline.
        mPinPadding = (int) AppUtils.dpToPx(context, 1, 15f);
        mTextYPadding = (int) AppUtils.dpToPx(context, 1, 3.5f);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Measures the text at size 10, scales requiredWidth by 8 over that width and divides by
     * density, clamps the result to 8..24, then multiplies by density again. For example a 100 px
     * target, a 40 px measured width and density 2 give 100*8/40/2 = 10, which is kept, so the
     * final size is 20 px. An empty label measures 0, the division gives infinity, and the size
     * clamps to 24.
     */
    private void calibrateTextSize(Paint paint, String text, float requiredWidth) {
        paint.setTextSize(10f);
        float currentWidth = paint.measureText(text);
        float value = ((requiredWidth * DEFAULT_MIN_PIN_FONT_SP) / currentWidth) / mDensity;
        float desiredTextSize;
        if (value < DEFAULT_MIN_PIN_FONT_SP) {
            desiredTextSize = DEFAULT_MIN_PIN_FONT_SP;
        } else if (value > DEFAULT_MAX_PIN_FONT_SP) {
            desiredTextSize = DEFAULT_MAX_PIN_FONT_SP;
        } else {
            desiredTextSize = value;
        }

        paint.setTextSize(desiredTextSize * mDensity);
    }

    public void draw(Canvas canvas) {
        if (mUseBitmap) {
            final boolean pressed = mIsPressed;
            // Pressed and normal bitmaps may differ in size, so each is centered on (mX, mY) using
            // its own half sizes.
            final Bitmap b = pressed ? mImagePressed : mImageNormal;
            if (pressed) {
                canvas.drawBitmap(b, mX - mHalfWidthPressed, mY - mHalfHeightPressed, null);
            } else {
                canvas.drawBitmap(b, mX - mHalfWidthNormal, mY - mHalfHeightNormal, null);
            }
        } else {
            if (mIsPressed) {
                canvas.drawCircle(mX, mY + 2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintPressed);
            } else {
                canvas.drawCircle(mX, mY + 2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintNormal);
            }
        }

        // The bubble is centered horizontally on mX with its bottom edge at mY, so it sits above
        // the thumb's center; the width halving is integer division.
        canvas.drawBitmap(bubble, mX - bubble.getWidth() / 2, mY - bubble.getHeight(), null);
        Paint paint = new Paint();

        // A new Paint is made on every draw; this full-width sizing is replaced below when the
        // label is longer than two characters.
        calibrateTextSize(paint, mValue, bubble.getWidth());

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeFace);
        paint.setAntiAlias(true);
        // Labels longer than two characters are fitted to 70% of the bubble width and their
        // baseline is raised by mTextYPadding; shorter ones keep the full-width size and are
        // lowered by it. Both baselines start a third of the bubble height plus mPinPadding above
        // mY.
        if (mValue.length() > 2) {
            calibrateTextSize(paint, mValue, (7 * bubble.getWidth()) / 10);
            canvas.drawText(mValue, mX, mY - (bubble.getHeight() / 3) - mPinPadding - mTextYPadding,
                    paint);
        } else {
            canvas.drawText(mValue, mX, mY - (bubble.getHeight() / 3) - mPinPadding + mTextYPadding,
                    paint);
        }
    }

    /**
     * Returns the normal bitmap's half width even in circle mode or while pressed.
     */
    public float getHalfWidth() {
        return mHalfWidthNormal;
    }

    public float getX() {
        return mX;
    }

    public String getXValue() {
        return mValue;
    }

    public float getY() {
        return mY;
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    public void press() {
        mIsPressed = true;
    }

    public void release() {
        mIsPressed = false;
    }

    public void setX(float x) {
        this.mX = x;
    }

    public void setXValue(String xValue) {
        this.mValue = xValue;
    }
}
