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
        d.q.a.z_2 request = d.q.a.v_2.d().f(mixedCase.contents.get(position).item.vintage.image.variations.bottle_large);
        // Sets a flag on the request before it loads the image into the view.
        request.d_5 = true;
        request.b();
        request.j(imageView, null);
    }
}
