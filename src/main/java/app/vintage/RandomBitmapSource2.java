package app.vintage;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Random;

/**
 * Returns a random bitmap from the first bitmapCount entries of the list. bitmapCount must be
 * positive and no larger than the list size.
 */
public final class RandomBitmapSource2 implements d.h.a.a.e {
    public final List bitmaps;
    public final int bitmapCount;

    @Override
    public final d.h.a.a.h.b a(Random random) {
        return new d.h.a.a.h.a_2((Bitmap) this.bitmaps.get(random.nextInt(this.bitmapCount)));
    }

    public RandomBitmapSource2(List bitmaps, int bitmapCount) {
        this.bitmaps = bitmaps;
        this.bitmapCount = bitmapCount;
    }
}
