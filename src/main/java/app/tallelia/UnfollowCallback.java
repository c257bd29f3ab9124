/*
 * After a successful unfollow from a user search row, flips the followed-by-me flag. When the flag
 * ends up false, it logs an Unfollow event, queues an UNFOLLOW FollowUserJob for the row's user id
 * and lowers the cached follower count.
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

public final class UnfollowCallback implements SuccessCallback2 {
    public final UserRelationship relationship;
    public final UserSearchAdapter.UserSearchItem callback;

    public UnfollowCallback(UserRelationship relationship, UserSearchAdapter.UserSearchItem callback) {
        this.relationship = relationship;
        this.callback = callback;
    }

    @Override public final void onSuccess() {
        if (relationship != null) {
            // The flip happens first so the branch sees the new state: a followed user becomes
            // unfollowed and the unfollow path runs.
            relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
            UserStatistics statistics = callback.getStatistics();

            if (!relationship.getIs_followed_by_me()) {
                Serializable[] serializables = {"Action", "Unfollow"};
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(callback.getId(), FollowUserJob.FollowAction.UNFOLLOW));

                // Statistics are optional; when present, a count of 10 becomes 9.
                if (statistics != null)
                    statistics.setFollowers_count(statistics.getFollowers_count() - 1);
            }
        }
    }
}
