/*
 * Accepts a follower's request from the Allow button: AllowClickListener hands this callback to
 * CheckoutUtils.requireLogin, and onSuccess clears the row user's request flag, queues a
 * background ALLOW job for the friend's id and saves the user through insertOrReplace.
 */
package app.social.follow;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.database.WineDatabaseHelper;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

public final class AllowCallback implements SuccessCallback2 {
    public final FollowersAdapter adapter;

    public AllowCallback(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess() {
        final FollowersAdapter followersAdapter = this.adapter;
        final UsersFbFriends user = followersAdapter.user;
        user.setIs_following(user.getIs_following());
        followersAdapter.user.setFollower_request_status(false);
        followersAdapter.user.getUser_id();
        MainApplication.sessionManager.addJobInBackground(new FollowUserJob(followersAdapter.user.getFriend_soltatorId(), FollowUserJob.FollowAction.ALLOW));
        followersAdapter.user.setScreen(2);
        WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(followersAdapter.user);
        // Refresh comes last so the redrawn row reads the cleared flag and drops the Allow and
        // Ignore buttons.
        followersAdapter.listener.onRefresh();
    }
}
