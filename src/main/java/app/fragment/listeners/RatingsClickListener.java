/*
 * Opens a ratings list from a profile header. For the signed-in user it opens RatingListActivity,
 * and for anyone else it opens RatedWinesActivity with that user's id. Each path first logs an
 * analytics event and starts through ProfileAdapter.startWithTransition.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;

/**
 * @class RatingsClickListener
 * @purpose Opens users rating list
 */
public final class RatingsClickListener implements View.OnClickListener {
    public final ProfileAdapter.ProfileViewHolder owner;

    public RatingsClickListener(final ProfileAdapter.ProfileViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // With no user loaded on the adapter, the click does nothing.
        User user = this.owner.adapter.user;
        if(user != null) {
            if(MainApplication.matchesCurrentUser(user)) {
                // The logged count comes from the ProfileFragment, so the adapter's callbacks must
                // be one.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_LIST_ITEM, "List", "My ratings", "Number of wines", ((ProfileFragment) this.owner.adapter.callbacks).vintageCount);
                ProfileAdapter.startWithTransition(this.owner.adapter, new Intent(this.owner.adapter.fragment.getActivity(), RatingListActivity.class));
            } else {
                // The logged count falls back to 0 when the user has no statistics loaded.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_LIST_ITEM, "List", "User reviews", "Number of wines", this.owner.adapter.user.getUserStatistics() != null ? this.owner.adapter.user.getUserStatistics().getRatings_count() : 0);
                Intent intent = new Intent(this.owner.adapter.fragment.getActivity(), RatedWinesActivity.class);
                // Passes the viewed user's id under arg_user_id.
                intent.putExtra("arg_user_id", this.owner.adapter.user.getId());
                ProfileAdapter.startWithTransition(this.owner.adapter, intent);
            }
        }
    }
}
