/*
 * Click handler that UserViewHolder.bindFollowListeners sets on the follow-request button. On
 * click it builds a FollowRequestCallback from this button, the follow button as otherButton, the
 * user id, the relationship and the visibility, and passes it to CheckoutUtils.requireLogin with
 * the view's context.
 */
package app.tallelia;

import android.view.View;
import android.widget.ToggleButton;

import app.checkout.util.CheckoutUtils;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

public final class FollowClickListener implements View.OnClickListener
{
    public final ToggleButton button;
    public final Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    /**
     * The follow button of the same row, so the callback can redraw both buttons together.
     */
    public final ToggleButton otherButton;

    public FollowClickListener(ToggleButton button, Long userId, UserRelationship userRelationship, UserVisibility userVisibility, ToggleButton otherButton)
    {
        this.button = button;
        this.userId = userId;
        this.relationship = userRelationship;
        this.visibility = userVisibility;
        this.otherButton = otherButton;
    }

    @Override
    public final void onClick(View view)
    {
        ToggleButton button = this.button;
        Long userId = this.userId;
        UserRelationship userRelationship = this.relationship;
        UserVisibility userVisibility = this.visibility;
        ToggleButton otherButton = this.otherButton;
        CheckoutUtils.requireLogin(view.getContext(), new FollowRequestCallback(button, userId, userRelationship, userVisibility, otherButton));
    }
}
