/*
 * Converts density-independent pixels to pixels for views laid out in code.
 */
package com.soltator.views;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display unit conversions for views laid out in code.
 */
public class Util {

    /**
     * Converts density-independent pixels to whole pixels on the given context's display.
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel; e.g. 4 dp at density 2.75 is 11 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
