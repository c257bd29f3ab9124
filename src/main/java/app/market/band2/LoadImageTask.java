package app.market.band2;

import android.net.Uri;
import android.widget.ImageView;

public final class LoadImageTask implements Runnable {
    public final Uri uri;
    public final ImageView imageView;

    @Override public final void run() {
        // Reads both fields into locals before any work, so the request below uses the values
        // fixed at construction.
        Uri uri = this.uri;
        ImageView target = this.imageView;

        d.q.a.v_2 loader = d.q.a.v_2.d();
        d.q.a.z_2 request = loader.f(uri);
        request.c_3 = true;
        request.b();
        request.d_5 = true;

        // Passing null means no completion callback is attached to this load.
        request.j(target, null);
    }

    public LoadImageTask(Uri uri, ImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
    }
}
