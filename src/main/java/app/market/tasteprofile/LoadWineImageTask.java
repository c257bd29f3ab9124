package app.market.tasteprofile;

import android.net.Uri;
import android.widget.ImageView;

import com.soltator.elbevik.R$drawable;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.views.PicassoHelper;

import d.q.a.g0;
import d.q.a.v_2;
import d.q.a.z_2;

/**
 * Loads a wine image into the view with a bottle placeholder and the shared wine image
 * transformation.
 */
public final class LoadWineImageTask implements Runnable {
    public final Uri uri;
    public final ImageView imageView;

    @Override
    public final void run() {
        Uri uri = this.uri;
        ImageView imageView = this.imageView;
        String tag = MixedCaseFragment.TAG;
        z_2 request = v_2.d().f(uri);
        request.d_5 = true;
        request.n(R$drawable.bottle_placeholder);
        g0 wineImageTransformation = PicassoHelper.wineImageTransformation;
        // Adds the transformation before the request is sent, so the loaded image is already
        // transformed.
        request.b.c(wineImageTransformation);
        request.b();
        request.j(imageView, null);
    }

    public LoadWineImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
