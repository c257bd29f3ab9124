/*
 * Refreshes the whole list held by the owning ProfileAdapter whenever a user view holder reports a
 * follow change.
 */
package app.fragment.listeners;

import app.tallelia.UserViewHolder;

public final class AdapterRefreshListener implements UserViewHolder.OnFollowChangedListener {
	public final ProfileAdapter owner;

	public AdapterRefreshListener(ProfileAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onFollowChanged() {
		// Redraws every row, because the callback does not say which row changed.
		owner.adapter.notifyDataSetChanged();
	}
}
