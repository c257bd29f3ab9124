/*
 * Immutable description of a picked image that both thumbnail tasks read: they open the uri
 * through a ContentResolver and branch on rotation.degrees.
 */
package app.filetransfer.thumbnail.model;

import android.net.Uri;

import app.geometry.Rotation;

/**
 * An image picked for a file transfer: where it is, its MIME type and how it must be turned to
 * stand upright.
 */
public class ImageRequest {
    public final Uri uri;
    public final String mimeType;
    public final Rotation rotation;

    public ImageRequest(Uri uri, String mimeType, Rotation rotation) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.rotation = rotation;
    }

    /**
     * Renders as uri (mimeType, rotation), for log and error text.
     */
    @Override
    public String toString() {
        return uri + " (" + mimeType + ", " + rotation + ")";
    }
}
