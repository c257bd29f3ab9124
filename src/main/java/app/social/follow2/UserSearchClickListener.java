/*
 * Opens a user's profile for result when a search row is tapped, passing the item's id, a null
 * third argument and whether the row was shown as private, as captured when the row was bound.
 */
package app.social.follow2;

import android.view.View;

import app.ui.wine.ActivityLauncher;

public final class UserSearchClickListener implements View.OnClickListener {
    public final UserSearchAdapter adapter;
    public final UserSearchAdapter.UserSearchItem item;
    public final boolean followRequested;

    public UserSearchClickListener(UserSearchAdapter adapter, UserSearchAdapter.UserSearchItem userSearchItem, boolean followRequested) {
        this.adapter = adapter;
        this.item = userSearchItem;
        this.followRequested = followRequested;
    }

    @Override
    public final void onClick(View view) {
        BaseSectionAdapter baseSectionAdapter = this.adapter;
        ActivityLauncher.openUserProfileForResult(baseSectionAdapter.activity, this.item.getId(), null, this.followRequested);
    }
}
