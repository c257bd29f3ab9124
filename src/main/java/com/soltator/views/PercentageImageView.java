/*
 * Image view that always sizes itself to half the display width and 70% of the display height. It
 * ignores the parent's measure specs and the image's own size.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class PercentageImageView extends AppCompatImageView {
    public PercentageImageView(Context context) {
        super(context);
    }

    public PercentageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double widthPercentage = 0.5; //0.5 = 50%
        double heightPercentage = 0.7; //0.7 = 70%
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // A 1080 × 1920 display gives 540 × 1344, with the int cast truncating.
        int width = (int) (displaymetrics.widthPixels * widthPercentage);
        int height = (int) (displaymetrics.heightPixels * heightPercentage);
        setMeasuredDimension(width, height);
    }
}
