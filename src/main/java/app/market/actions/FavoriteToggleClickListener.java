/*
 * Click handler that opens the vintage details screen for one vintage, with the image view as the
 * shared element and the tracking source recorded, then reports completion to the callback.
 */
package app.market.actions;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final FragmentActivity activity;
    public final VintageBackend vintage;
    public final TrackingSource trackingSource;
    public final CompletionCallback callback;

    public FavoriteToggleClickListener(ImageView imageView, FragmentActivity activity, VintageBackend vintage, TrackingSource trackingSource, CompletionCallback callback) {
        super();
        this.imageView = imageView;
        this.activity = activity;
        this.vintage = vintage;
        this.trackingSource = trackingSource;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The image view's tag must already hold a Boolean, because a missing tag fails on
        // unboxing; its value is passed on as perfectBottleShot.
        boolean isFavorite = (Boolean) imageView.getTag();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(vintage.getId());
        builder.sharedView = imageView;
        builder.perfectBottleShot = isFavorite;
        builder.fromScreen = trackingSource;
        builder.launch();
        // The callback fires as soon as launch returns, with no result from the details screen.
        callback.onComplete();
    }
}
