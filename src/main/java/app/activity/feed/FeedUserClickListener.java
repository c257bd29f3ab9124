/*
 * Opens a user's profile from a feed view, with the user fixed at construction and the adapter's
 * activity as the context; the user's id is read at click time.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import d.v.callbacks.ClickListener;

public final class FeedUserClickListener implements ClickListener {
    public final ActivityFeedAdapter presenter;
    public final User user;

    public FeedUserClickListener(ActivityFeedAdapter presenter, User user) { this.presenter = presenter; this.user = user; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        activityFeedAdapter.openUserProfile(activityFeedAdapter.activity, this.user.getId());
    }
}
