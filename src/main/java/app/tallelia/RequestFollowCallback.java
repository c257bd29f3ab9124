/*
 * After a successful follow request from a user search row, flips the relationship's
 * follow-requested flag. When the flag ends up true, it logs a Request to follow event and queues
 * a REQUESTED FollowUserJob for that row's user id.
 */
package app.tallelia;

import app.analytics.Analytics;
import app.jobs.FollowUserJob;
import app.social.follow2.UserSearchAdapter;
import app.vintage.SuccessCallback2;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import java.io.Serializable;

public final class RequestFollowCallback implements SuccessCallback2 {
    public final UserRelationship relationship;
    public final UserSearchAdapter.UserSearchItem vintageCallback;

    public RequestFollowCallback(UserRelationship relationship, UserSearchAdapter.UserSearchItem vintageCallback) {
        this.relationship = relationship;
        this.vintageCallback = vintageCallback;
    }

    @Override public final void onSuccess() {
        if (relationship != null) {
            // Only the newly requested state acts. If the flip leaves the flag false, nothing is
            // logged or queued, and a null relationship skips everything.
            relationship.setFollow_requested(!relationship.getFollow_requested());

            if (relationship.getFollow_requested()) {
                Serializable[] serializables = {"Action", "Request to follow"};
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(vintageCallback.getId(), FollowUserJob.FollowAction.REQUESTED));
            }
        }
    }
}
