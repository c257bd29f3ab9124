/*
 * Changes the alpha of packed ARGB colours.
 */
package support.core.graphics;

import android.graphics.Color;

/**
 * Colour arithmetic of the help screens.
 */
public class ColorHelper {
    /** The colour with its alpha replaced, 0 (clear) to 255 (opaque). */
    public static int withAlpha(int color, int alpha) {
        // Keeps red, green and blue, e.g. 0xFF336699 with alpha 128 gives 0x80336699.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
