/*
 * Reads textAllCaps and fontFamily from a view's attributes once and turns the family into a
 * Typeface; styleTitle then upper-cases titles when all-caps was set.
 */
package sdk.service.android.design.ui.text.internal.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * The text style that a view's XML attributes give: android:fontFamily (null, the default
 * typeface, when not set) and android:textAllCaps.
 */
public class StyledAttributes {
    public final Typeface typeface;
    public final boolean allCaps;

    public StyledAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textAllCaps, android.R.attr.fontFamily});
        // The indexes follow the order of the attribute array: 0 is textAllCaps and 1 is
        // fontFamily.
        String family = a.getString(1);
        this.allCaps = a.getBoolean(0, false);
        a.recycle();
        this.typeface = family == null ? null : Typeface.create(family, Typeface.NORMAL);
    }

    public CharSequence styleTitle(CharSequence title) {
        if (title == null || !allCaps) {
            return title;
        }
        // Upper-cases in the device's locale and returns a plain String, so any spans in the title
        // are dropped.
        return title.toString().toUpperCase(Locale.getDefault());
    }
}
