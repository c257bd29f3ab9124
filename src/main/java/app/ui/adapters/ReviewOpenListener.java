/*
 * Opens the comment feed for a vintage's review from a wine list row, first logging a button press
 * when the list is restricted and has a section title.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.io.Serializable;

import app.analytics.Analytics;

public final class ReviewOpenListener implements View.OnClickListener {
    public final UserVintageUnifiedBackend vintage;
    public final ExpandableVintageAdapter host;

    public ReviewOpenListener(ExpandableVintageAdapter host, UserVintageUnifiedBackend vintage) {
        this.host = host;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View view) {
        // The host is used through its WineListAdapter type, which ExpandableVintageAdapter
        // extends, for its restriction state, title, activity and fragment.
        final WineListAdapter wineListAdapter = this.host;
        final UserVintageUnifiedBackend userVintageUnifiedBackend = this.vintage;
        if (wineListAdapter.isRestricted() && wineListAdapter.getSectionTitle() != null) {
            Serializable[] properties = {"List", wineListAdapter.getSectionTitle(), "Button", "Open review"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, properties);
        }

        Intent intent = new Intent(wineListAdapter.activity, CommentFeedActivity.class);
        // review_id is added only when a review with a non-null id exists; activity_id is always
        // added.
        if (userVintageUnifiedBackend.review != null && userVintageUnifiedBackend.review.getId() != null) {
            intent.putExtra("review_id", userVintageUnifiedBackend.review.getId());
        }

        intent.putExtra("activity_id", userVintageUnifiedBackend.activityId);
        // Starting through the fragment routes the result back to that fragment under request code
        // 1007. Without a fragment, the activity starts the feed and no result is requested.
        if (wineListAdapter.fragment != null) {
            wineListAdapter.fragment.startActivityForResult(intent, 1007);
        } else {
            wineListAdapter.activity.startActivity(intent);
        }
    }
}
