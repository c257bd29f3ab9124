/*
 * Wraps ContextCompat.getDrawable, which picks the right platform call for the API level in use.
 */
package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups that work on every API level.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The context's theme applies, and the result may be null.
     */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
