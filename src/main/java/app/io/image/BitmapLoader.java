/*
 * Plain holder of loading state; the no-argument constructor leaves context null and the ids zero
 * until the fields are set.
 */
package app.io.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds a bitmap being loaded for a screen, with the placeholder shown until it is there.
 */
public class BitmapLoader {

    public static final String TAG = BitmapLoader.class.getSimpleName();

    public Context context;
    public int placeholderResId;
    public int screenWidth;
    public Bitmap bitmap;
    /**
     * Volatile so a cancel from one thread is seen by a loading thread without locking.
     */
    public volatile boolean cancelled;

    public BitmapLoader() {
    }

    public BitmapLoader(Context context, int placeholderResId) {
        this.context = context;
        this.placeholderResId = placeholderResId;
    }

    /**
     * Stops a load in progress; a bitmap already loaded stays.
     */
    public void cancel() {
        cancelled = true;
    }
}
