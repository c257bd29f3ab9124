/*
 * Completes a follow or unfollow. It flips the relationship's followed flag, saves it, redraws the
 * two buttons, logs the action, queues a FOLLOW or UNFOLLOW job, moves the user's follower count
 * by one and notifies the change listener. If CheckoutUtils.isProfileModified() is false, none of
 * that happens: the follow error is shown and the clicked button's checked state is reverted.
 */
package app.tallelia;

import android.widget.ToggleButton;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

public final class FollowCallback implements SuccessCallback
{
    public final ToggleButton button;
    public final Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton otherButton;
    /**
     * Statistics of the user being followed. When this is null, the follower count is left alone.
     */
    public final UserStatistics user;
    public final UserViewHolder.OnFollowChangedListener listener;

    public FollowCallback(ToggleButton button, Long userId, UserRelationship userRelationship, UserVisibility userVisibility, ToggleButton otherButton, UserStatistics userStatistics, UserViewHolder.OnFollowChangedListener onFollowChangedListener)
    {
        this.button = button;
        this.userId = userId;
        this.relationship = userRelationship;
        this.visibility = userVisibility;
        this.otherButton = otherButton;
        this.user = userStatistics;
        this.listener = onFollowChangedListener;
    }

    @Override
    public final void onSuccess()
    {
        ToggleButton button = this.button;
        Long id = this.userId;
        UserRelationship relationship = this.relationship;
        UserVisibility visibility = this.visibility;
        ToggleButton otherButton = this.otherButton;
        UserStatistics user = this.user;
        UserViewHolder.OnFollowChangedListener onFollowChangedListener = this.listener;

        if (!CheckoutUtils.isProfileModified()) {
            CheckoutUtils.showFollowError();
            button.setChecked(!button.isChecked());
        }
        else if (id != null && relationship != null)
        {
            relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
            try
            {
                // Saving may throw. The exception is dropped, and the in-memory flag still drives
                // the buttons and the job below.
                relationship.update();
            }
            catch (Exception e) {}
            // The flag is flipped before redrawing so that updateFollowButtons sees the new state.
            // An ignored or pending request still takes priority over it there.
            UserViewHolder.updateFollowButtons(id, visibility, relationship, button, otherButton);
            if(relationship.getIs_followed_by_me())
            {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");

                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(id, FollowUserJob.FollowAction.FOLLOW));
                if(user != null)
                {

                    // Example: a count of 10 becomes 11 on follow, and the unfollow branch takes
                    // it back to 10.
                    user.setFollowers_count( user.getFollowers_count() + 1);
                    try
                    {
                        user.update();
                    }
                    catch (Exception e) {}
                }
            }
            else
            {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");

                CoreApplication.getCurrentUserId();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(id, FollowUserJob.FollowAction.UNFOLLOW));
                if(user != null)
                {

                    user.setFollowers_count( user.getFollowers_count() - 1);
                    try
                    {
                        user.update();
                    }
                    catch (Exception e) {}
                }
            }

            // Reached only on the path where both id and relationship are present.
            onFollowChangedListener.onFollowChanged();
        }
    }
}
