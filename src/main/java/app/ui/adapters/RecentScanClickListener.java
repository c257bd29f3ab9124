/*
 * Opens a recently scanned wine when its card is tapped, going through the throttled click base
 * class. It logs a profile band analytics event, then looks up the vintage at the holder's current
 * position in the section's shared list. With a vintage id it opens the vintage details screen;
 * otherwise it opens the label scan screen. The wine image is passed along as the shared view
 * either way.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.Serializable;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.ui.wine.ActivityLauncher;

public class RecentScanClickListener extends ThrottledClickListener {
    public final RecentScansSection.RecentScansAdapter adapter;
    public final RecentScansSection.RecentScansAdapter.RecentScanHolder holder;

    public RecentScanClickListener(final RecentScansSection.RecentScansAdapter adapter,
                                   final RecentScansSection.RecentScansAdapter.RecentScanHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(final View view) {
        final int position = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to an item, so the tap is
        // ignored and nothing is logged.
        if(position >= 0) {
            Analytics.Event event = Analytics.Event.PROFILE_BAND_ACTION;
            // The payload alternates key and value: band type first, then action.
            Serializable[] payload = new Serializable[]{"Band type", "Recently scanned", "Action", "Open wine"};
            CoreApplication.instance.logEventWithPayload(event, payload);
            final UserVintage vintage = adapter.section.vintages.get(position);
            final FragmentActivity activity = adapter.section.activity;
            final ImageView imageView = holder.wineImage;
            // With no vintage id, the label scan screen is opened from the scan record and vintage
            // instead of the details builder.
            if(vintage.getVintage_id() != null) {
                VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
                intentBuilder.sharedView = imageView;
                intentBuilder.setUserVintage(vintage);
                intentBuilder.fromScreen = TrackingSource.PROFILE_RECENT_SCANS;
                intentBuilder.launch();
            }
            else {
                ActivityLauncher.openLabelScan(activity, vintage.getLabelScan(), vintage, imageView, null);
            }
        }
    }
}
