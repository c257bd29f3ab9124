/*
 * Click handler that passes true to the region detail activity's onPreferenceChanged, so a tap
 * runs the same path as a preference change.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.RegionDetailActivity;

public final class RegionDetailRefreshListener implements View.OnClickListener {

    public final RegionDetailActivity activity;

    public RegionDetailRefreshListener(RegionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPreferenceChanged(true);
    }
}
