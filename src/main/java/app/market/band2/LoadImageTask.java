/*
 * Loads an image from a Uri into an ImageView with Picasso when run, scaled to the view with fit()
 * and centerInside() and shown without the fade-in.
 */
package app.market.band2;

import android.net.Uri;
import android.widget.ImageView;

public final class LoadImageTask implements Runnable {
    public final Uri uri;
    public final ImageView imageView;

    @Override public final void run() {
        Uri uri = this.uri;
        ImageView target = this.imageView;

        com.squareup.picasso.Picasso loader = com.squareup.picasso.Picasso.get();
        com.squareup.picasso.RequestCreator request = loader.load(uri);
        request.noFade();
        request.centerInside();
        // fit() waits until the target has been measured, then resizes the image to its bounds.
        request.fit();

        request.into(target, null);
    }

    public LoadImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
