package knowledge.ui.category;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import sdk.android.service.knowledge.core.model.ListItem;
import d.a.a.e.b.j.items.ItemScorer;

public class GradientColorProvider implements ItemScorer {

    public final int color;

    /**
     * Build a gradient
     *
     * @param color         The source color for the gradient
     * @param gradientSize  The size of the entire gradient
     * @param gradientRange The part of the gradient where color difference should occur
     */
    public GradientColorProvider(int color, int gradientSize, int gradientRange) {
        // Both checks run before the colour is stored, so any invalid combination fails at
        // construction.
        if (gradientRange > gradientSize) {
            throw new IllegalArgumentException("Gradient range cannot be greater than gradient size");
        }

        if (gradientRange < 0 || gradientSize < 0) {
            throw new IllegalArgumentException("Gradient range/size cannot be negative");
        }

        this.color = color;
    }

    @ColorInt
    @Override
    public int score(ListItem item, int index) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float diff = hsv[2] / 10;
        // Triangle wave with period 16: index 0 gives 0, 4 gives 4, 8 gives 8, 12 gives 4 and 16
        // gives 0 again.
        int fade = Math.abs(((index + 8) % 16) - 8);
        // Each fade step removes a tenth of the original brightness. With V = 1.0, index 8 yields
        // V = 0.2.
        hsv[2] -= diff * fade;
        return Color.HSVToColor(hsv);
    }
}
