/*
 * Runnable that loads a vintage's label image into an ImageView with Picasso, falling back to a
 * placeholder and framing the image with a white border.
 */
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
        // Picasso's into must be called on the main thread, so this runnable has to run there.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(VintageHelper.getBackendLabelImageUri(vintage));
        request.error(R.drawable.thumbnail_placeholder);
        request.noFade();
        // fit waits until the view is measured and resizes to its bounds; centerCrop then fills
        // those bounds, trimming overflow.
        request.fit();
        request.centerCrop();
        request.transform(PicassoHelper.whiteBorderTransformation);
        // No completion callback is attached, so success and failure are not reported.
        request.into(imageView, null);
    }
}
