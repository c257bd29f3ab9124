/*
 * Click handler that UserViewHolder.bindFbFriendButtons sets on a friend row's follow-request
 * button. On click it builds a FbFriendRequestCallback from the two buttons, the friend id and the
 * friend record, and hands it to CheckoutUtils.requireLogin with the view's context.
 */
package app.tallelia;

import android.view.View;
import android.widget.ToggleButton;

import app.checkout.util.CheckoutUtils;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

public final class FbFriendFollowClickListener implements View.OnClickListener
{
    /**
     * The button this listener is set on. otherButton is the follow button of the same row, passed
     * on so the callback can redraw both.
     */
    public final ToggleButton button;
    public final Long userId;
    public final UsersFbFriends fbFriend;
    public final ToggleButton otherButton;

    public FbFriendFollowClickListener(ToggleButton button, Long userId, UsersFbFriends usersFbFriends, ToggleButton otherButton)
    {
        this.button = button;
        this.userId = userId;
        this.fbFriend = usersFbFriends;
        this.otherButton = otherButton;
    }

    @Override
    public final void onClick(View view)
    {
        ToggleButton button = this.button;
        Long userId = this.userId;
        UsersFbFriends usersFbFriends = this.fbFriend;
        ToggleButton otherButton = this.otherButton;
        CheckoutUtils.requireLogin(view.getContext(), new FbFriendRequestCallback(button, userId, usersFbFriends, otherButton));
    }
}
