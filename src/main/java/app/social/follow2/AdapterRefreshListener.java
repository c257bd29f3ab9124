/*
 * Turns a follow change reported by a user row into a full redraw through the owning search
 * adapter's config.
 */
package app.social.follow2;

import app.tallelia.UserViewHolder;

public final class AdapterRefreshListener implements UserViewHolder.OnFollowChangedListener {
    public final UserSearchAdapter adapter;

    public AdapterRefreshListener(UserSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFollowChanged() {
        this.adapter.adapterConfig.notifyDataSetChanged();
    }
}
