/*
 * Follows Facebook friends in bulk once the success callback fires. If the profile check fails it
 * only shows a follow error. Otherwise each friend in the activity's list is converted to a
 * UsersFbFriends record. Friends already followed, or with a pending or ignored request, are
 * skipped. The follow action depends on visibility: authorized users get a pending request, users
 * visible to all are followed at once and their id is added to followedIds, and any other
 * visibility sends NONE. Each friend's backend relationship object is changed in place to match.
 * One FollowUserJob per remaining friend is queued in the background job queue.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;
import app.vintage.UserUtils;

import java.util.Iterator;

public final class FacebookFriendsSuccessCallback implements SuccessCallback2 {
	public final FacebookFriendsActivity activity;
	
	public FacebookFriendsSuccessCallback(FacebookFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess() {
		FacebookFriendsActivity activity = this.activity;
		if (!CheckoutUtils.isProfileModified()) {
			CheckoutUtils.showFollowError();
		}else {
			Iterator<UserBackend> it = activity.friends.iterator();
			while (it.hasNext()) {
				UserBackend userBackend = it.next();
				UsersFbFriends usersFbFriends = UserUtils.toFbFriendsFromBackend(userBackend, null, null);
				// Skip friends already followed or with a pending or ignored request
				if (!(usersFbFriends.getIs_following()
						|| RequestStatusType.pending.equals(usersFbFriends.getRequest_status())
						|| RequestStatusType.ignored.equals(usersFbFriends.getRequest_status()))) {
					FollowUserJob.FollowAction followAction = FollowUserJob.FollowAction.NONE;
					// Authorized visibility means a request is needed, so the local status becomes
					// pending and follow_requested is set on the backend object.
					if (UserVisibility.authorized.equals(usersFbFriends.getVisibility())) {
						usersFbFriends.setRequest_status(RequestStatusType.pending);
						followAction = FollowUserJob.FollowAction.REQUESTED;
						userBackend.relationship.setFollow_requested(true);
					}else if (UserVisibility.all.equals(usersFbFriends.getVisibility())) {
						// The contains check keeps followedIds free of duplicates if the same
						// friend appears twice.
						if (!activity.followedIds.contains(usersFbFriends.getFriend_soltatorId())) {
							activity.followedIds.add(usersFbFriends.getFriend_soltatorId());
						}
						usersFbFriends.setIs_following(true);
						followAction = FollowUserJob.FollowAction.FOLLOWING;
						userBackend.relationship.setIs_followed_by_me(true);
						userBackend.relationship.setFollow_requested(false);
					}
					com.birbit.android.jobqueue.JobManager eventBus = MainApplication.sessionManager;
					CoreApplication.getCurrentUserId();
					// The job is queued even when the action stayed NONE, for visibilities other
					// than authorized and all.
					eventBus.addJobInBackground(new FollowUserJob(usersFbFriends.getFriend_soltatorId(), followAction));
				}
			}
		}
	}
}
