/*
 * Click handler for a follower row's left area: it passes the row's user to the adapter's listener
 * through onFbFriendsLoaded, with no login check.
 */
package app.social.follow;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;

    public ProfileClickListener(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final FollowersAdapter followersAdapter = this.adapter;
        followersAdapter.listener.onFbFriendsLoaded(followersAdapter.user);
    }
}
