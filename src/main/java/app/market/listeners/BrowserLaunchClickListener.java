/*
 * Starts the browser activity matching the tab currently shown in the user preference pager. The
 * ordinal of the ProfileTabsAdapter's objectType picks the target. 0 opens the grape browser with
 * GRAPE, 1 opens the region browser without an object_type extra, and any other value opens the
 * style browser with STYLE.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.market.adapters.ProfileTabsAdapter;

public final class BrowserLaunchClickListener implements View.OnClickListener {
    public final UserPreferenceActivity.PageChangeCallback host;

    public BrowserLaunchClickListener(UserPreferenceActivity.PageChangeCallback pageChangeCallback) {
        this.host = pageChangeCallback;
    }

    @Override
    public final void onClick(View view) {
        UserPreferenceActivity.PageChangeCallback pageChangeCallback = this.host;
        // Nothing is launched once the activity is finishing.
        if (pageChangeCallback.activity.isFinishing()) return;
        UserPreferenceActivity userPreferenceActivity = pageChangeCallback.activity;
        // The pager's adapter must be a ProfileTabsAdapter; any other adapter makes this cast
        // throw ClassCastException.
        ProfileTabsAdapter profileTabsAdapter = (ProfileTabsAdapter) userPreferenceActivity.viewPager.getAdapter();
        int tabOrdinal = profileTabsAdapter.objectType.ordinal();
        Intent intent;
        if (tabOrdinal != 0) {
            if (tabOrdinal != 1) {
                intent = new Intent(userPreferenceActivity, StyleBrowserActivity.class);
                intent.putExtra("object_type", ObjectTypeId.STYLE);
            } else {
                intent = new Intent(userPreferenceActivity, RegionBrowserActivity.class);
            }
        } else {
            intent = new Intent(userPreferenceActivity, GrapeBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.GRAPE);
        }
        pageChangeCallback.activity.startActivity(intent);
    }
}
