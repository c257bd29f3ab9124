/*
 * Toggles the follow request for a friend record. It rebuilds a relationship from the record,
 * flips the requested flag, redraws the follow and request buttons, logs the action, queues a
 * REQUESTED or UNREQUEST job and writes the matching status back onto the record. When
 * CheckoutUtils.isProfileModified() is false, it instead shows the follow error and undoes the
 * button's checked state.
 */
package app.tallelia;

import android.widget.ToggleButton;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

public final class FbFriendRequestCallback implements SuccessCallback
{
    public final ToggleButton button;
    public final Long userId;
    public final UsersFbFriends fbFriend;
    public final ToggleButton otherButton;

    public FbFriendRequestCallback(ToggleButton button, Long userId, UsersFbFriends usersFbFriends, ToggleButton otherButton)
    {
        this.button = button;
        this.userId = userId;
        this.fbFriend = usersFbFriends;
        this.otherButton = otherButton;
    }

    @Override
    public final void onSuccess()
    {
        ToggleButton button = this.button;
        Long id = this.userId;
        UsersFbFriends usersFbFriends = this.fbFriend;
        ToggleButton otherButton = this.otherButton;

        if (!CheckoutUtils.isProfileModified()) {
            CheckoutUtils.showFollowError();
            // A ToggleButton flips its checked state before its click listener runs, so flipping
            // it again puts it back as it was.
            button.setChecked(!button.isChecked());
        }
        else if (id != null)
        {
            // The new relationship gets only two values from the record: the requested flag and
            // the followed flag.
            UserRelationship relationship = new UserRelationship();

            relationship.setFollow_requested(RequestStatusType.pending.equals(usersFbFriends.getRequest_status()));
            relationship.setIs_followed_by_me(usersFbFriends.getIs_following());
            // Example: a record with status pending starts as requested=true and flips to false,
            // so the cancel branch runs and the status becomes none. Any other status flips to
            // true, and the status becomes pending.
            relationship.setFollow_requested(!relationship.getFollow_requested());
            UserViewHolder.updateFollowButtons(id, usersFbFriends.getVisibility(), relationship, otherButton, button);
            if(relationship.getFollow_requested())
            {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");

                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(id, FollowUserJob.FollowAction.REQUESTED));
                usersFbFriends.setRequest_status(RequestStatusType.pending);
            }
            else
            {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");

                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(id, FollowUserJob.FollowAction.UNREQUEST));
                usersFbFriends.setRequest_status(RequestStatusType.none);
            }
        }
    }
}
