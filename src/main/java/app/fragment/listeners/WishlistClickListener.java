/*
 * Opens a wishlist from a profile header. The signed-in user's own list opens through
 * MyWishlistActivity, and anyone else's opens through WishListedWinesActivity with their id. Both
 * paths log an analytics event first and start through ProfileAdapter.startWithTransition.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

import app.analytics.Analytics;

/**
 * @class WishlistClickListener
 * @purpose Opens a wishlist
 */
public final class WishlistClickListener implements View.OnClickListener {
    public final ProfileAdapter.ProfileViewHolder owner;

    public WishlistClickListener(final ProfileAdapter.ProfileViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // A null user on the adapter means the click does nothing.
        User user = this.owner.adapter.user;
        if(user != null) {
            if(MainApplication.matchesCurrentUser(user)) {
                // The logged count is the ProfileFragment's ratingCount, so the adapter's
                // callbacks must be a ProfileFragment.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_LIST_ITEM, "List", "My wishlist", "Number of wines", ((ProfileFragment)this.owner.adapter.callbacks).ratingCount);
                ProfileAdapter.startWithTransition(this.owner.adapter, new Intent(this.owner.adapter.fragment.getActivity(), MyWishlistActivity.class));
            } else {
                // An empty string is logged as the count for another user's wishlist.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_LIST_ITEM, "List", "User wishlist", "Number of wines", "");
                Intent intent = new Intent(this.owner.adapter.fragment.getActivity(), WishListedWinesActivity.class);
                // The viewed user's id is passed as arg_user_id.
                intent.putExtra("arg_user_id", this.owner.adapter.user.getId());
                ProfileAdapter.startWithTransition(this.owner.adapter, intent);
            }

        }
    }
}
