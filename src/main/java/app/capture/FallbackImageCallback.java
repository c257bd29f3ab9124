/*
 * Picasso callback that, when a load fails, decodes the bitmap straight from the uri and puts it
 * in the holder's image view; a successful load needs nothing more.
 */
package app.capture;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.views.helpers.BitmapFromFile;

/**
 * Loads the image directly from the uri when the image request fails.
 */
public class FallbackImageCallback implements com.squareup.picasso.Callback {
    public final Uri uri;
    public final QuickCompareAdapter.QuickCompareViewHolder holder;

    /**
     * The adapter argument is accepted but not stored.
     */
    public FallbackImageCallback(QuickCompareAdapter quickCompareAdapter, Uri uri,
                                 QuickCompareAdapter.QuickCompareViewHolder holder) {

        this.uri = uri;
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        Bitmap bitmapFromUri = BitmapFromFile.getBitmapFromUri(uri);
        // If decoding also yields null, no bitmap is set on the view.
        if (bitmapFromUri != null) {
            holder.image.setImageBitmap(bitmapFromUri);
        }
    }

    @Override
    public void onSuccess() {

    }
}
