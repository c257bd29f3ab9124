/*
 * Opens the wine details screen for the band's user vintage. It builds a
 * `VintageDetailsIntentBuilder` with the clicked image as a shared view and the similar-wines
 * tracking source, then launches it.
 */
package app.market.band2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

/**
 * Opens the wine page from the similar wines band with a shared image.
 */
public final class SimilarWineClickListener implements View.OnClickListener {
    public final SimilarLastScannedBand band;
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        SimilarLastScannedBand band = this.band;
        ImageView imageView = this.imageView;
        FragmentActivity activity = band.activity;
        VintageDetailsIntentBuilder launcher = new VintageDetailsIntentBuilder(activity);
        // The user vintage is read from the band at click time, not when the listener was created.
        launcher.setUserVintage(band.userVintage);
        launcher.sharedView = imageView;
        launcher.fromScreen = TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
        launcher.launch();
    }

    public SimilarWineClickListener(SimilarLastScannedBand band, ImageView imageView) {
        this.band = band;
        this.imageView = imageView;
    }
}
