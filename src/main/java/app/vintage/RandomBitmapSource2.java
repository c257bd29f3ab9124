/*
 * Implements the confetti library's generator contract. Each call picks a uniformly random index
 * below bitmapCount and wraps that list entry in a BitmapConfetto. bitmapCount must be positive
 * and no larger than the list size.
 */
package app.vintage;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Random;

public final class RandomBitmapSource2 implements com.github.jinatonic.confetti.ConfettoGenerator {
    public final List bitmaps;
    public final int bitmapCount;

    @Override
    public final com.github.jinatonic.confetti.confetto.Confetto generateConfetto(Random random) {
        return new com.github.jinatonic.confetti.confetto.BitmapConfetto((Bitmap) this.bitmaps.get(random.nextInt(this.bitmapCount)));
    }

    public RandomBitmapSource2(List bitmaps, int bitmapCount) {
        this.bitmaps = bitmaps;
        this.bitmapCount = bitmapCount;
    }
}
