/*
 * Forwards a click to the feed adapter's user-profile opener, passing the context and activity id
 * captured when the listener was built.
 */
package app.activity.feed;

import android.content.Context;
import android.view.View;

public final class ActivityContextClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter feed;
    public final Context context;
    /**
     * All three values are final, so a view rebound to another activity needs a new listener.
     */
    public final long activityId;

    public ActivityContextClickListener(ActivityFeedAdapter activityFeedAdapter, Context context, long activityId) {
        feed = activityFeedAdapter;
        this.context = context;
        this.activityId = activityId;
    }

    @Override
    public final void onClick(View v) {
        this.feed.openUserProfile(this.context, this.activityId);
    }
}
