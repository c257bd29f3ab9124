/*
 * Loads an image from a URI into an ImageView with Picasso and shows the bottle placeholder until
 * the image arrives.
 */
package app.market.tasteprofile;

import android.net.Uri;
import android.widget.ImageView;

import soltator.web.app.R;
import com.soltator.elbevik.fragments.MixedCaseFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class LoadImageTask implements Runnable {
    public final Uri uri;
    public final ImageView imageView;

    @Override
    public final void run() {
        Uri uri = this.uri;
        ImageView imageView = this.imageView;
        String tag = MixedCaseFragment.TAG;
        // fit() waits until the view has been measured and resizes the image to its bounds, and
        // centerInside() scales it to fit within them without cropping.
        RequestCreator request = Picasso.get().load(uri);
        request.fit();
        request.placeholder(R.drawable.bottle_placeholder);
        request.centerInside();
        // A null callback means no success or error notification is delivered.
        request.into(imageView, null);
    }

    public LoadImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
