/*
 * Draws a circular progress ring of three colored arcs separated by white gaps, hides the part not
 * yet reached under an arc in the empty color, and prints the progress number in the middle.
 * setProgress stores the value and redraws, and onSizeChanged fits the ring to the padded content
 * box. Values above 100 show a laurel drawable instead of the ring. When animated, onDraw re-posts
 * itself at 30 frames per second for 32 frames, drawing a second number that grows, then shrinks,
 * and switches from progress - 1 to progress. It then turns the animation off and calls dismiss on
 * mWeakRef's target.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import d.v.callbacks.Dismissable;

import java.lang.ref.WeakReference;

public class ExplorerProgress extends View {

    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    private static final String TAG = ExplorerProgress.class
            .getSimpleName();
    private Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static int INNER_RECT_SIZE_OFFSET = 5;
    private static int DEFAULT_TEXT_SIZE = 20;
    private static int FRAME_COUNT = 30;
    private static int FRAMES_PER_SECOND = 30;
    private static int STROKE_WIDTH = 4;
    private static int TEXT_OFFSET = 3;
    /**
     * Ring inset of 8, used directly as pixels in calculateRect with no density scaling.
     */
    private static float RECT_OFFSET = STROKE_WIDTH * 2;

    private WeakReference<Dismissable> mWeakRef;

    public final int OFFSET = 32;
    private int progress = 0;
    /**
     * Arc sweeps in degrees, read in pairs: even indices are the three colored segments and odd
     * ones the 4-degree gaps after them, so 3 × (116 + 4) = 360 closes the ring.
     */
    private final float[] valueDegree = {
            116,
            4,
            116,
            4,
            116,
            4,
    };

    /**
     * Holds the paint for each valueDegree entry at the same index; filled in init.
     */
    private final Paint[] valuePaint = new Paint[6];
    /**
     * Placeholder 380 × 380 box, used until onSizeChanged supplies the real size.
     */
    private RectF rectf = new RectF(0, 0, 380, 380);
    public final Paint empty;
    public final Paint explorer;
    public final Paint enthsiast;
    public final Paint expert;
    public final Paint white;

    /**
     * Field initializers run before the constructor body, so this copies defaultPaint while it has
     * only the anti-alias flag and none of the stroke settings added later.
     */
    public final Paint textPaint = new Paint(defaultPaint);
    public final Rect textBounds;
    private int textStyle = 0;
    private final int textColor;
    private final float textSize;
    private final float textVerticalOffset;
    private final float textOffset;
    private int decrementedprogress = 0;
    private int incrementedProgress = 0;
    public boolean showAnimation = false;
    private int animationCount = 0;

    private static final int[] intAttrs = {
            android.R.attr.textSize,
    };
    private static final int[] colorAttrs = {
            android.R.attr.textColor,
            android.R.attr.background,
    };
    private RectF pieRectf;
    public static final int LAUREL_ADJUSTMENT = 14;

    public ExplorerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        int progressColor;

        defaultPaint.setStrokeCap(Paint.Cap.BUTT);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH));
        // The Paint copy constructor takes the settings current at that moment, so the stroke
        // width is changed between copies. The segment paints get 4 dp, empty gets 4.45 dp and
        // white gets 5 dp, so the later, wider strokes fully cover the segment edges they are
        // drawn over.
        explorer = new Paint(defaultPaint);
        enthsiast = new Paint(defaultPaint);
        expert = new Paint(defaultPaint);
        defaultPaint.setStrokeWidth(dipToPx(context, (float) (STROKE_WIDTH + 0.45)));
        empty = new Paint(defaultPaint);
        defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH + 1));
        white = new Paint(defaultPaint);
        textVerticalOffset = dipToPx(context, 1);
        textOffset = dipToPx(context, TEXT_OFFSET);

        textBounds = new Rect();

        TypedArray textcAttributeArray = context.obtainStyledAttributes(attrs, intAttrs);
        TypedArray colAttributeArray = context.obtainStyledAttributes(attrs, colorAttrs);
        TypedArray whitneyAttributeArray = context.obtainStyledAttributes(attrs, R.styleable.WhitneyTextView);

        textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        // Index 0 of colorAttrs is textColor, which falls back to opaque black.
        // getDimensionPixelSize falls back to 20 raw pixels when no text size is given.
        progressColor = colAttributeArray.getColor(0, 0xFF000000);
        textColor = progressColor;
        textSize = textcAttributeArray.getDimensionPixelSize(0, DEFAULT_TEXT_SIZE);

        textcAttributeArray.recycle();
        colAttributeArray.recycle();
        whitneyAttributeArray.recycle();

        init();
    }

    /**
     * Insets rectf by RECT_OFFSET on each side, so the stroke, which is centered on the arc path,
     * stays inside the view. It must run again whenever rectf changes.
     */
    private void calculateRect() {
        pieRectf = new RectF(
                rectf.left + RECT_OFFSET
                , rectf.top + RECT_OFFSET
                , rectf.right - RECT_OFFSET
                , rectf.bottom - RECT_OFFSET
        );
    }

    /**
     * Scales dp by the display density: 4 dp at density 2.0 gives 8 px.
     */
    private static float dipToPx(Context context, int dp) {
        return (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Maps progress to a sweep angle piecewise, one band per colored segment. For example, 5 gives
     * 5 × 23.2 = 116, 24 gives 122 + 19 × 6.1052 ≈ 238, and 100 gives 244 + 74 × 1.5675 ≈ 360. A
     * value of 25 gives 244 − 1.5675 ≈ 242.4, and anything above 100 returns 360.
     */
    private float getCalculatedProgress() {
        if (progress > 100) {
            return 360;
        }
        if (progress <= 5) {
            return (progress * 23.2f);
        } else if (progress <= 24) {
            float rest = progress - 5;
            return (122 + (rest * 6.1052f));
        } else {
            float rest = progress - 26;
            return (244 + (rest * 1.5675f));
        }
    }

    private void init() {
        empty.setColor(getResources().getColor(R.color.empty));
        white.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);

        explorer.setColor(getResources().getColor(R.color.explorer));
        enthsiast.setColor(getResources().getColor(R.color.enthusiast));
        expert.setColor(getResources().getColor(R.color.expert));

        // Order matches valueDegree: the enthusiast, expert and explorer segments, each followed
        // by a white gap.
        valuePaint[0] = enthsiast;
        valuePaint[1] = white;
        valuePaint[2] = expert;
        valuePaint[3] = white;
        valuePaint[4] = explorer;
        valuePaint[5] = white;
        calculateRect();
    }

    private void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tempSweepAngle = 0;
        // Above 100 the laurel replaces the ring, set in the content box with its top moved down
        // by LAUREL_ADJUSTMENT pixels. Negative progress draws no ring, only the number.
        if (progress > 100) {
            Context context = getContext();
            Drawable drawable = context.getDrawable(R.drawable.laurel);
            drawable.setBounds((int) rectf.left, (int) rectf.top + LAUREL_ADJUSTMENT, (int) rectf.right, (int) rectf.bottom);
            drawable.draw(canvas);
        } else if (progress >= 0) {
            float sweepAngle = getCalculatedProgress();
            // Progress 0 gives a sweep of 0, so no colored segment is drawn and the empty arc
            // below covers the whole ring.
            if (sweepAngle > 0) {
                // First pass draws only the even, colored segments, measured clockwise from 3
                // o'clock starting at OFFSET: 32 to 148, 152 to 268 and 272 to 388 degrees.
                // tempSweepAngle ends at 356.
                for (int i = 0; i < valueDegree.length; i++) {
                    if (i == 0) {
                        canvas.drawArc(pieRectf, OFFSET, valueDegree[i], false, valuePaint[i]);
                    } else {
                        tempSweepAngle += valueDegree[i - 1];
                        if (i % 2 == 0) {
                            canvas.drawArc(pieRectf, OFFSET + tempSweepAngle, valueDegree[i], false, valuePaint[i]);
                        }
                    }
                }
            }

            // A negative sweep runs counterclockwise from 12 o'clock (-90), so the empty paint
            // covers everything except the first sweepAngle degrees clockwise from the top. For
            // example, progress 5 gives 116 − 360 = −244, which leaves 116 degrees of color
            // visible.
            sweepAngle -= 360;
            canvas.drawArc(pieRectf, -90, tempSweepAngle = sweepAngle, false, empty);

            // Second pass draws the white gaps last, at 148, 268 and 388 degrees, so they cut
            // through both the colored and the empty arcs.
            tempSweepAngle = 0;
            for (int i = 0; i < valueDegree.length; i++) {
                if (i != 0) {
                    tempSweepAngle += valueDegree[i - 1];
                    if (i % 2 != 0) {
                        canvas.drawArc(pieRectf, OFFSET + tempSweepAngle, valueDegree[i], false, valuePaint[i]);
                    }
                }
            }
        }

        float width = rectf.right - rectf.left;
        float height = rectf.bottom - rectf.top;

        String showInputText = new StringBuilder().append(progress).append("").toString();
        // Replaces the textColor set in init: the number is drawn in the empty color at 0 and in
        // black otherwise.
        if (progress == 0) {
            textPaint.setColor(getResources().getColor(R.color.empty));
        } else {
            textPaint.setColor(Color.BLACK);
        }
        textPaint.getTextBounds(showInputText, 0, showInputText.length(), textBounds);
        final float HALF_BOUNDS_HEIGHT = textBounds.height() / 2;
        final float HALF_WIDTH = width / 2;
        // Puts the baseline at (height + half the text height) / 2, and textOffset then moves it
        // down slightly. For example, a 380 px box with 40 px text bounds gives (380 + 20) / 2 =
        // 200. The half height is computed in integer division, so 41 px bounds also give 20.
        float centroididx = (height + HALF_BOUNDS_HEIGHT) / 2;
        canvas.drawText(showInputText
                , HALF_WIDTH + getPaddingLeft()
                , textOffset + centroididx + getPaddingTop()
                , textPaint);

        if (showAnimation) {
            textPaint.setColor(Color.BLACK);
            // The size change stays in textPaint between frames: +2 for counts 0 to 15 and −2 for
            // 16 to 31, so after 32 frames the size is back where it started.
            textPaint.setTextSize(textPaint.getTextSize() + ((animationCount > FRAME_COUNT / 2) ? -2 : 2));
            float halfBoundsWidth = HALF_WIDTH;
            float centroididy = centroididx;
            showInputText = new StringBuilder().append(decrementedprogress).append("").toString();
            String incremetString = new StringBuilder().append(progress).append("").toString();
            // The extra number shows progress - 1 until the midpoint and then progress. It is
            // drawn on top of the static number, raised by textVerticalOffset.
            canvas.drawText(animationCount >= FRAME_COUNT / 2 ? incremetString : showInputText
                    , halfBoundsWidth + getPaddingLeft()
                    , centroididy + getPaddingTop() - textVerticalOffset
                    , textPaint);
            // Schedules the next frame in 1000 / 30 = 33 ms; this call is what keeps the animation
            // running.
            postInvalidateDelayed(1000 / FRAMES_PER_SECOND);
            // Post-increment compares the old count, so the frame drawn with count 31 is the last
            // one. setProgress without animation then triggers one more redraw without the extra
            // number.
            if (animationCount++ > FRAME_COUNT) {
                showAnimation = false;
                animationCount = 0;
                setProgress(progress, false);
                if (mWeakRef != null)
                    mWeakRef.get().dismiss();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Right and bottom reduce to w - paddingRight and h - paddingBottom.
        rectf = new RectF(
                getPaddingLeft()
                , getPaddingTop()
                , getPaddingLeft() + (w - (getPaddingLeft() + getPaddingRight()))
                , getPaddingTop() + (h - (getPaddingTop() + getPaddingBottom())));
        calculateRect();
    }

    /**
     * The animation starts only when progress differs from incrementedProgress, which is one above
     * the last animated value. For example, after animating to 10, a call with 11 updates the
     * counters to 10 and 12 but does not set showAnimation. The view redraws in every case.
     */
    public void setProgress(int progress, boolean animate) {
        this.progress = progress;
        if (incrementedProgress != progress)
            this.showAnimation = animate;
        if (animate) {
            decrementedprogress = progress - 1;
            incrementedProgress = progress + 1;
        }
        invalidate();
    }

    /**
     * Float overload, used for the 4.45 dp stroke, with the same density scaling as the int
     * version.
     */
    private static float dipToPx(Context context, float dp) {
        return (dp * context.getResources().getDisplayMetrics().density);
    }
}
