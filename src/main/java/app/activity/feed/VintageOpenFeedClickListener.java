/*
 * Opens the vintage details screen for the wine a rated-feed row shows, using the vintage fixed at
 * construction.
 */
package app.activity.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

public final class VintageOpenFeedClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter2 presenter;
    public final UserVintage vintage;
    public final UserRatedFeedAdapter2.ViewHolder holder;

    public VintageOpenFeedClickListener(UserRatedFeedAdapter2 presenter, UserVintage vintage, UserRatedFeedAdapter2.ViewHolder holder) { this.presenter = presenter; this.vintage = vintage; this.holder = holder; }


    @Override public final void onClick(View view) {
        UserRatedFeedAdapter2 userRatedFeedAdapter = this.presenter;
        UserVintage userVintage = this.vintage;
        UserRatedFeedAdapter2.ViewHolder viewHolder = this.holder;
        FragmentActivity fragmentActivity = userRatedFeedAdapter.activity;
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(fragmentActivity);
        vintageDetailsIntentBuilder.setVintageId(userVintage.getVintage_id());
        vintageDetailsIntentBuilder.setLabelScan(userVintage.getLabelScan());
        // sharedView is read from the holder at click time, so a recycled holder passes the image
        // it now shows, while the vintage stays the one captured at construction.
        vintageDetailsIntentBuilder.sharedView = viewHolder.image;
        // When the adapter hides metadata the source is recorded as the notification center,
        // otherwise as the news feed; the quantity picker listener applies the same rule.
        vintageDetailsIntentBuilder.fromScreen = userRatedFeedAdapter.hideMetadata ? TrackingSource.NOTIFICATION_CENTER : TrackingSource.NEWSFEED;
        vintageDetailsIntentBuilder.launch();
    }
}
