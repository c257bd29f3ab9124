package app.market.band2;

import android.widget.ImageView;

import app.vintage.VintageHelper;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;

public final class ThumbnailLoader implements Runnable {

    public final VintageBackend vintage;
    public final ImageView imageView;

    public ThumbnailLoader(VintageBackend vintage, ImageView imageView) {
        this.vintage = vintage;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Label image for the vintage, with a placeholder shown until it loads or if it fails.
        d.q.a.z_2 request = d.q.a.v_2.d().f(VintageHelper.getBackendLabelImageUri(vintage));
        request.d(R.drawable.thumbnail_placeholder);
        request.c_3 = true;
        request.d_5 = true;
        request.a();
        d.q.a.g0 whiteBorderTransformation = PicassoHelper.whiteBorderTransformation;
        // Adds a white border around the loaded thumbnail before it goes into imageView.
        request.b.c(whiteBorderTransformation);
        request.j(imageView, null);
    }
}
