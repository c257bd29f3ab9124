/*
 * Click listener for a follow toggle that hands the follow work to a FollowCallback. It only holds
 * the values that callback needs. On each click it builds a new FollowCallback from all seven of
 * them and passes it to CheckoutUtils.requireLogin with the clicked view's context.
 */
package app.tallelia;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import app.checkout.util.CheckoutUtils;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

public final class FollowToggleClickListener implements View.OnClickListener {
    public final ToggleButton toggleButton;
    public final Long relationshipId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton followButton;
    public final UserStatistics statistics;
    public final UserViewHolder.OnFollowChangedListener callback;

    public FollowToggleClickListener(ToggleButton toggleButton, Long relationshipId,
                                     UserRelationship relationship, UserVisibility visibility,
                                     ToggleButton followButton, UserStatistics statistics,
                                     UserViewHolder.OnFollowChangedListener callback) {
        this.toggleButton = toggleButton;
        this.relationshipId = relationshipId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.followButton = followButton;
        this.statistics = statistics;
        this.callback = callback;
    }

    @Override public final void onClick(View view) {
        // The context comes from the clicked view, so the listener keeps no context reference of
        // its own.
        final Context context = view.getContext();

        CheckoutUtils.requireLogin(context, new FollowCallback(toggleButton, relationshipId,
                relationship, visibility, followButton, statistics, callback));
    }
}
