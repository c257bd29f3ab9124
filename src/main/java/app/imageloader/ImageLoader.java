package app.imageloader;

import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * Entry point of the app's image requests: each load starts an {@link ImageRequestBuilder} on
 * Picasso's shared instance.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(Picasso.get().load(url));
    }

    public ImageRequestBuilder load(Uri uri) {
        return new ImageRequestBuilder(Picasso.get().load(uri));
    }

    public ImageRequestBuilder loadUrl(String url) {
        return load(url);
    }
}
