/*
 * Closes the grape browser with RESULT_OK when the menu item is tapped. The result is set before
 * finishing so the caller receives it, and returning true marks the tap handled.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class GrapeBrowserMenuListener implements MenuItem.OnMenuItemClickListener {
    public final GrapeBrowserActivity activity;

    public GrapeBrowserMenuListener(GrapeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();
        return true;
    }
}
