/*
 * Loads a wine image from a URI into an ImageView with Picasso. It applies the shared wine image
 * transformation and shows the bottle placeholder until the image arrives.
 */
package app.market.tasteprofile;

import android.net.Uri;
import android.widget.ImageView;

import soltator.web.app.R;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class LoadWineImageTask implements Runnable {
    public final Uri uri;
    public final ImageView imageView;

    @Override
    public final void run() {
        Uri uri = this.uri;
        ImageView imageView = this.imageView;
        String tag = MixedCaseFragment.TAG;
        RequestCreator request = Picasso.get().load(uri);
        request.fit();
        request.placeholder(R.drawable.bottle_placeholder);
        // The transformation runs on the loaded bitmap before it is displayed. The placeholder is
        // shown without it.
        request.transform(PicassoHelper.wineImageTransformation);
        request.centerInside();
        request.into(imageView, null);
    }

    public LoadWineImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
