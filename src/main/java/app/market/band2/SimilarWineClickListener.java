package app.market.band2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.vintage.TrackingSource;
import app.helpers.WinePageLauncher;

/**
 * Opens the wine page from the similar wines band with a shared image.
 */
public final class SimilarWineClickListener implements View.OnClickListener {
    public final SimilarWinesBand band;
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        SimilarWinesBand band = this.band;
        ImageView imageView = this.imageView;
        FragmentActivity activity = band.activity;
        WinePageLauncher launcher = new WinePageLauncher(activity);
        // The vintage is read from the band at click time, not when the listener was created.
        launcher.setVintage(band.vintage);
        launcher.sharedImageView = imageView;
        // The origin is tagged as similar wines to the last scan, regardless of the band's own
        // origin.
        launcher.origin = TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
        launcher.start();
    }

    public SimilarWineClickListener(SimilarWinesBand band, ImageView imageView) {
        this.band = band;
        this.imageView = imageView;
    }
}
