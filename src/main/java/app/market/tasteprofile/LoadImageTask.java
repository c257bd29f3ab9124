package app.market.tasteprofile;

import android.net.Uri;
import android.widget.ImageView;

import com.soltator.elbevik.R$drawable;
import com.soltator.elbevik.fragments.MixedCaseFragment;

import d.q.a.v_2;
import d.q.a.z_2;

/**
 * Loads an image into the view with a bottle placeholder and no transformation.
 */
public final class LoadImageTask implements Runnable {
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
        request.b();
        request.j(imageView, null);
    }

    public LoadImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
