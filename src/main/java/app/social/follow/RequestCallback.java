/*
 * Toggles the follow request for the row's user, as the callback RequestClickListener hands to
 * CheckoutUtils.requireLogin. onSuccess picks the new request status, queues a FollowUserJob with
 * the matching action for the friend's id and saves the user with screen 2 via insertOrReplace;
 * the list is not refreshed.
 */
package app.social.follow;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import app.database.WineDatabaseHelper;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

public final class RequestCallback implements SuccessCallback2 {
    public final FollowersAdapter adapter;

    public RequestCallback(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess() {
        final FollowersAdapter followersAdapter = this.adapter;
        final FollowUserJob.FollowAction followAction;
        // Only an authorized-visibility profile without a pending or ignored request gets a pending
        // request; such a request or any other visibility clears it to none.
        if (UserVisibility.authorized.equals(followersAdapter.user.getVisibility())
                && !RequestStatusType.pending.equals(followersAdapter.user.getRequest_status())
                && !RequestStatusType.ignored.equals(followersAdapter.user.getRequest_status())) {
            // Example: an authorized profile with status none becomes pending with a REQUESTED
            // job; a second tap finds pending, so it returns to none with an UNREQUEST job.
            followersAdapter.user.setRequest_status(RequestStatusType.pending);
            followAction = FollowUserJob.FollowAction.REQUESTED;
        } else {
            followersAdapter.user.setRequest_status(RequestStatusType.none);
            followAction = FollowUserJob.FollowAction.UNREQUEST;
        }
        followersAdapter.user.getUser_id();
        MainApplication.sessionManager.addJobInBackground(new FollowUserJob(followersAdapter.user.getFriend_soltatorId(), followAction));
        followersAdapter.user.setScreen(2);
        WineDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(followersAdapter.user);
    }
}
