/*
 * Menu item handler that closes the region browser and reports RESULT_OK to the activity that
 * started it.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public final class RegionBrowserMenuListener implements MenuItem.OnMenuItemClickListener {

    public final RegionBrowserActivity activity;

    public RegionBrowserMenuListener(RegionBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        RegionBrowserActivity activity = this.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();

        // Returning true marks the menu click as handled, so it is not passed on.
        return true;
    }
}
