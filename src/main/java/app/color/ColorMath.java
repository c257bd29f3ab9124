/*
 * Works on colour strings through Android's Color parser. toComponents splits a colour into red,
 * green and blue, and luminance weights their linearised values. contrast compares two luminances,
 * and shade moves components towards white or black and formats them back as lowercase hex.
 */
package app.color;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Colour arithmetic on "#RRGGBB" strings: relative luminance and contrast ratio as the web content
 * accessibility guidelines define them, and lightening or darkening by a fraction.
 */
public class ColorMath {

    /** The red, green and blue components, 0 to 255. */
    public List<Integer> toComponents(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it can't read.
        int value = Color.parseColor(color);
        List<Integer> components = new ArrayList<>(3);
        components.add(Color.red(value));
        components.add(Color.green(value));
        components.add(Color.blue(value));
        return components;
    }

    /** Relative luminance, 0 for black to 1 for white. */
    public double luminance(String color) {
        List<Integer> c = toComponents(color);
        return 0.2126 * linear(c.get(0)) + 0.7152 * linear(c.get(1)) + 0.0722 * linear(c.get(2));
    }

    private static double linear(int component) {
        double s = component / 255.0;
        // Undoes the sRGB gamma: values at or below 0.03928 are treated as linear, so 0 stays 0
        // and 255 gives 1.
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }

    /** Contrast ratio of two luminances, 1 to 21, whichever order they come in. */
    public double contrast(double luminance1, double luminance2) {
        double light = Math.max(luminance1, luminance2);
        double dark = Math.min(luminance1, luminance2);
        // The 0.05 offsets keep the ratio finite; white on black gives 1.05 / 0.05 = 21, and equal
        // luminances give 1.
        return (light + 0.05) / (dark + 0.05);
    }

    /** Moves each component towards white by a positive fraction or towards black by a negative one. */
    public String shade(List<Integer> components, double fraction) {
        int[] shaded = new int[3];
        for (int i = 0; i < 3; i++) {
            int c = components.get(i);
            // For a component of 100, fraction 0.5 gives 100 + 155 * 0.5 = 177.5, and -0.5 gives
            // 100 * 0.5 = 50.
            double v = fraction < 0 ? c * (1 + fraction) : c + (255 - c) * fraction;
            // Clamping keeps fractions beyond plus or minus 1 inside 0 to 255; 177.5 rounds to
            // 178.
            shaded[i] = (int) Math.round(Math.max(0, Math.min(255, v)));
        }
        return String.format(Locale.US, "#%02x%02x%02x", shaded[0], shaded[1], shaded[2]);
    }
}
