/*
 * Flips the row user's is_following flag, as the callback FollowClickListener hands to
 * CheckoutUtils.requireLogin. onSuccess inverts the flag, queues a FollowUserJob with the matching
 * action for the friend's id and stores the user with screen 2 via insertOrReplace.
 */
package app.social.follow;

import com.soltator.MainApplication;

import app.database.WineDatabaseHelper;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

public final class FollowCallback implements SuccessCallback2 {
    public final FollowersAdapter adapter;

    public FollowCallback(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess() {
        final FollowersAdapter followersAdapter = this.adapter;
        final FollowUserJob.FollowAction followAction;
        // A null following flag counts as not following.
        if (Boolean.TRUE.equals(followersAdapter.user.getIs_following())) {
            followersAdapter.user.setIs_following(false);
            followAction = FollowUserJob.FollowAction.UNFOLLOW;
        } else {
            followersAdapter.user.setIs_following(true);
            followAction = FollowUserJob.FollowAction.FOLLOWING;
        }
        followersAdapter.user.getUser_id();
        // Example: a user marked as followed ends with is_following false and an UNFOLLOW job;
        // unlike the Allow and Ignore paths, no list refresh is requested here.
        MainApplication.sessionManager.addJobInBackground(new FollowUserJob(followersAdapter.user.getFriend_soltatorId(), followAction));
        followersAdapter.user.setScreen(2);
        WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(followersAdapter.user);
    }
}
