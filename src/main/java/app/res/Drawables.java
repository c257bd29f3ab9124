/*
 * Loads a drawable by resource id through ContextCompat, which applies the context's theme.
 */
package app.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable resources of the app, themed for the given context.
 */
public class Drawables {
    public static Drawable get(Context context, int resId) {
        // ContextCompat.getDrawable may return null.
        return ContextCompat.getDrawable(context, resId);
    }
}
