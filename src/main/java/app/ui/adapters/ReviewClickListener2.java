/*
 * Opens the comment feed for a vintage's activity when its review is clicked. Before that, it logs
 * a wine-list button press when the list is restricted and has a section title.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.io.Serializable;

public final class ReviewClickListener2 implements View.OnClickListener {
    public final WineListAdapter host;
    public final UserVintageUnifiedBackend vintage;

    public ReviewClickListener2(WineListAdapter wineListAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend) {
        host = wineListAdapter;
        vintage = userVintageUnifiedBackend;
    }

    public final void onClick(View view) {
        if (host.isRestricted()) {
            WineListAdapter wineListAdapter = host;
            if (wineListAdapter.getSectionTitle() != null) {
                Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
                Serializable[] payload = {"List", host.getSectionTitle(), "Button", "Open review"};
                CoreApplication.instance.logEventWithPayload(event, payload);
            }
        }
        Intent intent = new Intent(host.activity, CommentFeedActivity.class);
        // The comment feed screen receives the vintage's activityId under the key "activity_id".
        intent.putExtra("activity_id", vintage.activityId);
        Fragment fragment = host.fragment;
        // With a host fragment, the screen starts for a result with request code 1007, which is
        // delivered to that fragment. Without one, it starts plainly and no result comes back.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1007);
        } else {
            host.activity.startActivity(intent);
        }
    }
}
