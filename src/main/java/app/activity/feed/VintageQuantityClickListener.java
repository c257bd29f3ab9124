/*
 * Opens a quantity picker bottom sheet for the vintage of a rated-feed row and shows it on the
 * adapter's activity.
 */
package app.activity.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.vintage.TrackingSource;

public final class VintageQuantityClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter2 presenter;
    public final UserRatedFeedAdapter2.ViewHolder holder;

    public VintageQuantityClickListener(UserRatedFeedAdapter2 presenter, UserRatedFeedAdapter2.ViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        UserRatedFeedAdapter2 userRatedFeedAdapter = this.presenter;
        // The vintage is found from the holder at click time; if none is found, getVintage_id
        // below throws NullPointerException.
        UserVintage userVintage = userRatedFeedAdapter.findUserVintageForHolder(this.holder);
        TrackingSource trackingSource = userRatedFeedAdapter.hideMetadata ? TrackingSource.NOTIFICATION_CENTER : TrackingSource.NEWSFEED;
        long vintage_id = userVintage.getVintage_id();
        // The vintage id fills both id arguments, the other two are null, and the tracking
        // source's label is passed last.
        QuantityPickerBottomSheetDialogFragment quantityPicker = QuantityPickerBottomSheetDialogFragment.createFromSource(null, vintage_id, vintage_id, null, trackingSource.label);
        FragmentActivity fragmentActivity = userRatedFeedAdapter.activity;
        quantityPicker.show(fragmentActivity.getSupportFragmentManager(), quantityPicker.getTag());
    }
}
