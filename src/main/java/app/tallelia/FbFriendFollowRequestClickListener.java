/*
 * Click handler that UserViewHolder.bindFbFriendButtons sets on the follow button of a friend row.
 * On click it builds a FollowFbFriendCallback carrying both buttons, the friend's id and record,
 * and the change listener, then passes it to CheckoutUtils.requireLogin with the view's context.
 */
package app.tallelia;

import android.view.View;
import android.widget.ToggleButton;

import app.checkout.util.CheckoutUtils;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

public final class FbFriendFollowRequestClickListener implements View.OnClickListener
{
    public final ToggleButton button;
    public final Long userId;
    public final UsersFbFriends fbFriend;
    public final ToggleButton otherButton;
    /**
     * The change listener is only forwarded to the callback; this class never calls it.
     */
    public final UserViewHolder.OnFollowChangedListener listener;

    public FbFriendFollowRequestClickListener(ToggleButton button, Long userId, UsersFbFriends usersFbFriends, ToggleButton otherButton, UserViewHolder.OnFollowChangedListener onFollowChangedListener)
    {
        this.button = button;
        this.userId = userId;
        this.fbFriend = usersFbFriends;
        this.otherButton = otherButton;
        this.listener = onFollowChangedListener;
    }

    @Override
    public final void onClick(View view)
    {
        ToggleButton button = this.button;
        Long userId = this.userId;
        UsersFbFriends usersFbFriends = this.fbFriend;
        ToggleButton otherButton = this.otherButton;
        UserViewHolder.OnFollowChangedListener onFollowChangedListener = this.listener;
        CheckoutUtils.requireLogin(view.getContext(), new FollowFbFriendCallback(button, userId, usersFbFriends, otherButton, onFollowChangedListener));
    }
}
