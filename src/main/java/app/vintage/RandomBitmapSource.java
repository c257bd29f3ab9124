/*
 * Supplies confetti pieces for the confetti library. Each piece is a BitmapConfetto built from a
 * bitmap picked at random among the first bitmapCount list entries.
 */
package app.vintage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Random;

public final class RandomBitmapSource
    implements com.github.jinatonic.confetti.ConfettoGenerator {


    public final List bitmaps;
    public final int bitmapCount;


    public RandomBitmapSource(List bitmaps, int bitmapCount) {
        this.bitmaps = bitmaps;
        this.bitmapCount = bitmapCount;
    }

    @Override
    @NonNull
    public final com.github.jinatonic.confetti.confetto.Confetto generateConfetto(Random random) {
        // bitmapCount must be positive and no larger than the list size, or nextInt or get throws.
        return new com.github.jinatonic.confetti.confetto.BitmapConfetto((Bitmap) bitmaps.get(random.nextInt(bitmapCount)));
    }

}
