/*
 * Completes a follow or unfollow of a Facebook friend once the surrounding flow reports success.
 * It first checks CheckoutUtils.isProfileModified, then flips the friend's following flag. It
 * rebuilds a UserRelationship from the friend record so UserViewHolder.updateFollowButtons can
 * redraw both buttons. Then it logs the action, queues a FollowUserJob, adjusts the friend's
 * cached follower count and finally notifies the listener.
 */
package app.tallelia;

import soltator.web.app.R;
import android.widget.ToggleButton;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import java.io.Serializable;

public final class FollowFbFriendCallback implements SuccessCallback2 {
    public final ToggleButton toggleButton;
    public final Long userId;
    public final UsersFbFriends fbFriend;
    public final ToggleButton followButton;
    public final UserViewHolder.OnFollowChangedListener callback;

    public FollowFbFriendCallback(ToggleButton toggleButton, Long userId,
                                  UsersFbFriends fbFriend, ToggleButton followButton,
                                  UserViewHolder.OnFollowChangedListener callback) {
        this.toggleButton = toggleButton;
        this.userId = userId;
        this.fbFriend = fbFriend;
        this.followButton = followButton;
        this.callback = callback;
    }

    @Override public final void onSuccess() {
        // When the check fails, an error is shown, the toggle's checked state is flipped back and
        // nothing else changes.
        if (!CheckoutUtils.isProfileModified()) {
            CheckoutUtils.showFollowError();
            toggleButton.setChecked(!toggleButton.isChecked());
            return;
        }

        // Without a user id no job can be queued, so the friend record is left untouched.
        if (userId == null) return;

        // A null following flag counts as not following.
        fbFriend.setIs_following(!Boolean.TRUE.equals(fbFriend.getIs_following()));

        final UserRelationship relationship = new UserRelationship();
        // The relationship only feeds the button update; its follow-requested flag is true when
        // the friend's request status is pending.
        relationship.setFollow_requested(RequestStatusType.pending.equals(fbFriend.getRequest_status()));
        relationship.setIs_followed_by_me(fbFriend.getIs_following());
        UserViewHolder.updateFollowButtons(userId, fbFriend.getVisibility(), relationship, toggleButton, followButton);

        if (relationship.getIs_followed_by_me()) {
            Serializable[] serializables = {"Action", "Follow"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
            CoreApplication.getCurrentUserId();
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(userId, FollowUserJob.FollowAction.FOLLOW));
            // A null follower count counts as zero, so following gives 1, and a count of 5 becomes
            // 6.
            fbFriend.setNo_of_followers(fbFriend.getNo_of_followers() != null ? fbFriend.getNo_of_followers() + 1 : 1);
        } else {
            Serializable[] serializables = {"Action", "Unfollow"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
            CoreApplication.getCurrentUserId();
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(userId, FollowUserJob.FollowAction.UNFOLLOW));
            // Unfollowing from a null count stores 0 rather than -1, and a count of 5 becomes 4.
            fbFriend.setNo_of_followers(fbFriend.getNo_of_followers() != null ? fbFriend.getNo_of_followers() - 1 : 0);
        }

        callback.onFollowChanged();
    }
}
