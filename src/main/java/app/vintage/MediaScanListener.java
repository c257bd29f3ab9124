/*
 * Receives a media-scanner completion and passes the scanned Uri, prefixed by "uri=", to
 * AppUtils.concatUri.
 */
package app.vintage;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.util.AppUtils;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final String path;

    public MediaScanListener(final String path) {
        this.path = path;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        AppUtils.concatUri("uri=", uri);
    }
}
