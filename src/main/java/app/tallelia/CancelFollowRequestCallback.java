/*
 * Runs after a successful action to flip a search result's follow-request flag. When the flag ends
 * up cleared, it logs a cancel event and queues an UNREQUEST job for the item's user id.
 */
package app.tallelia;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import app.analytics.Analytics;
import app.jobs.FollowUserJob;
import app.social.follow2.UserSearchAdapter;
import app.vintage.SuccessCallback;

public final class CancelFollowRequestCallback implements SuccessCallback
{
    public final UserRelationship relationship;
    public final UserSearchAdapter.UserSearchItem item;

    public CancelFollowRequestCallback(UserRelationship userRelationship, UserSearchAdapter.UserSearchItem userSearchItem)
    {
        this.relationship  = userRelationship;
        this.item = userSearchItem;
    }

    @Override
    public final void onSuccess()
    {
        UserRelationship relationship = this.relationship;
        UserSearchAdapter.UserSearchItem item = this.item;

        // A null relationship makes the callback do nothing. Otherwise a flag that was false
        // becomes true, with nothing logged or queued, and a flag that was true becomes false,
        // which runs the cancel path.
        if(relationship != null)
        {
            relationship.setFollow_requested(!relationship.getFollow_requested());
            if(!relationship.getFollow_requested())
            {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");

                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(item.getId(), FollowUserJob.FollowAction.UNREQUEST));
            }
        }
    }
}
