/*
 * Makes a text view end text that doesn't fit with an ellipsis.
 */
package com.soltator.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that ends text that does not fit its lines with an ellipsis.
 */
public class EllipsizingTextView extends AppCompatTextView {
    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ellipsis shows only when the lines are limited, e.g. with maxLines or singleLine.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
