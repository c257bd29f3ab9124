/*
 * Reacts to a successful follow from a user search row. It flips the relationship's followed-by-me
 * flag. When the flag ends up true, it logs a Follow analytics event, queues a background
 * FollowUserJob for the row's user id and raises that user's cached follower count by one.
 */
package app.tallelia;

import app.analytics.Analytics;
import app.jobs.FollowUserJob;
import app.social.follow2.UserSearchAdapter;
import app.vintage.SuccessCallback2;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

import java.io.Serializable;

public final class FollowCallback2 implements SuccessCallback2 {
    public final UserRelationship relationship;
    public final UserSearchAdapter.UserSearchItem callback;

    public FollowCallback2(UserRelationship relationship, UserSearchAdapter.UserSearchItem callback) {
        this.relationship = relationship;
        this.callback = callback;
    }

    @Override public final void onSuccess() {
        if (relationship != null) {
            // The flag is flipped before it is read, so the branch below tests the new state: a
            // user who was not followed becomes followed and the follow path runs.
            relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
            UserStatistics statistics = callback.getStatistics();

            if (relationship.getIs_followed_by_me()) {
                Serializable[] serializables = {"Action", "Follow"};
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(callback.getId(), FollowUserJob.FollowAction.FOLLOW));

                if (statistics != null)
                    statistics.setFollowers_count(statistics.getFollowers_count() + 1);
            }
        }
    }
}
