/*
 * Span that draws and measures its text with the graphik_medium font at a fixed size, with
 * subpixel text positioning turned on.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

public class TypefaceSpan extends MetricAffectingSpan {

    private final static String TAG = TypefaceSpan.class.getSimpleName();

    private Typeface mTypeface = null;
    private float textSize;

    public TypefaceSpan(Context context, float textSize) {
        this.textSize = textSize;
        if (mTypeface == null) {
            mTypeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setTextSize(textSize);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Applying the same settings during measurement keeps line widths consistent with what
     * updateDrawState draws; textSize goes to setTextSize, which takes pixels.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        p.setTextSize(textSize);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
