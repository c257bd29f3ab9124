/*
 * Opens a user's profile from a UserRatedFeedAdapter2 row, with the user fixed at construction and
 * the adapter's activity, reached through its ActivityFeedAdapter type, as the context.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import d.v.callbacks.ClickListener;

public final class UserProfileClickListener implements ClickListener {
    public final UserRatedFeedAdapter2 presenter;
    public final User user;

    public UserProfileClickListener(UserRatedFeedAdapter2 presenter, User user) { this.presenter = presenter; this.user = user; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        activityFeedAdapter.openUserProfile(activityFeedAdapter.activity, this.user.getId());
    }
}
