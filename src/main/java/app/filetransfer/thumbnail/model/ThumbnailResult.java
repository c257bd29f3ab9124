/*
 * Immutable result of ThumbnailTask; the key is request.uri.toString(), so a lookup by that string
 * finds the thumbnail of the same picked image.
 */
package app.filetransfer.thumbnail.model;

import android.graphics.Bitmap;

/**
 * The thumbnail of an image, kept under the key of the image it was made from.
 */
public class ThumbnailResult {
    public final String key;
    public final Bitmap image;

    public ThumbnailResult(String key, Bitmap image) {
        this.key = key;
        this.image = image;
    }
}
