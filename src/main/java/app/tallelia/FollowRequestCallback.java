/*
 * Toggles a follow request to a user after a success signal. It passes the same
 * CheckoutUtils.isProfileModified gate as the Facebook friend callback, then flips the
 * relationship's follow-requested flag and redraws the buttons. It then logs a request or cancel
 * event and queues a FollowUserJob with REQUESTED or UNREQUEST.
 */
package app.tallelia;

import android.widget.ToggleButton;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import java.io.Serializable;

public final class FollowRequestCallback implements SuccessCallback2 {
    public final ToggleButton toggleButton;
    public final Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton followButton;

    public FollowRequestCallback(ToggleButton toggleButton, Long userId,
                                 UserRelationship relationship, UserVisibility visibility,
                                 ToggleButton followButton) {
        this.toggleButton = toggleButton;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.followButton = followButton;
    }

    @Override public final void onSuccess() {
        // On a failed check the toggle's checked state is flipped back and an error is shown.
        if (!CheckoutUtils.isProfileModified()) {
            CheckoutUtils.showFollowError();
            toggleButton.setChecked(!toggleButton.isChecked());
            return;
        }

        // Stops without changing anything when the id or relationship is missing, or when the user
        // has ignored my follow request.
        if (userId == null || relationship == null || relationship.getIgnored_my_follow_request()) return;

        relationship.setFollow_requested(!relationship.getFollow_requested());
        // Here followButton is passed before toggleButton, the reverse of the order
        // FollowFbFriendCallback uses.
        UserViewHolder.updateFollowButtons(userId, visibility, relationship, followButton,
                toggleButton);

        // Branches on the flipped value: going from false to true sends REQUESTED, and going from
        // true to false sends UNREQUEST.
        if (relationship.getFollow_requested()) {
            Serializable[] serializables = {"Action", "Request to follow"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
            CoreApplication.getCurrentUserId();
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(userId, FollowUserJob.FollowAction.REQUESTED));
        } else {
            Serializable[] serializables = {"Action", "Cancel request"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, serializables);
            CoreApplication.getCurrentUserId();
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(userId, FollowUserJob.FollowAction.UNREQUEST));
        }
    }
}
