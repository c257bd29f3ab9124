/*
 * Opens the comment screen for one feed item when its view is clicked; the item is fixed when the
 * listener is built, not looked up from a row position at click time.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.jsonModels.ActivityItem;

public final class ActivityItemClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter presenter;
    public final ActivityItem item;

    public ActivityItemClickListener(UserRatedFeedAdapter presenter, ActivityItem item) { this.presenter = presenter; this.item = item; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        activityFeedAdapter.openComments(activityFeedAdapter.activity, this.item.id);
    }
}
