/*
 * Loads the vintage details screen's main image with Picasso, applying the given list of
 * transformations. Completion is reported to a listener bound to the same activity.
 */
package app.listeners;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.soltator.activities.VintageDetailsActivity;




import java.util.List;

public final class VintageListRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final List items;

    public VintageListRunnable(VintageDetailsActivity vintageDetailsActivity, List list) {
        this.activity = vintageDetailsActivity;
        this.items = list;
    }

    @Override
    public final void run() {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        List list = this.items;
        vintageDetailsActivity.mainImage.getWidth();
        RequestCreator load = Picasso.get().load(vintageDetailsActivity.mainImageUri);
        load.transform(list);
        load.noFade();
        // fit() sizes the request to the image view, so Picasso waits until the view is measured.
        // centerInside then scales the whole image within the view, and noFade skips the fade-in.
        load.fit();
        load.centerInside();
        load.into(vintageDetailsActivity.mainImage, new VintagePostponedTransitionListener(vintageDetailsActivity));
    }
}
