/*
 * Runnable that uses Picasso to load the image of the case item at the given position into an
 * ImageView. The position must be a valid index into the case's contents, or the list lookup
 * throws.
 */
package app.market.actions;

import android.widget.ImageView;

import com.soltator.restmanager.jsonModels.MixedCase;

public final class MixedCaseImageLoader implements Runnable {
    public final MixedCase mixedCase;
    public final int position;
    public final ImageView imageView;

    public MixedCaseImageLoader(MixedCase mixedCase, int position, ImageView imageView) {
        this.mixedCase = mixedCase;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // load the large bottle image of the case item at this position
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(mixedCase.contents.get(position).item.vintage.image.variations.bottle_large);
        // fit() defers the load until the view has a measured size, and centerInside() scales the
        // bottle to fit inside the view without cropping it.
        request.fit();
        request.centerInside();
        request.into(imageView, null);
    }
}
