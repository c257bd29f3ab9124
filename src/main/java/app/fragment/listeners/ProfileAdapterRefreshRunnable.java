/*
 * Redraws all rows of the adapter held by the profile fragment's header adapter, wrapped as a
 * Runnable so it can be posted for later.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;

public final class ProfileAdapterRefreshRunnable implements Runnable {
    public final ProfileFragment fragment;

    @Override
    public final void run() {
        this.fragment.headerAdapter.adapter.notifyDataSetChanged();
    }

    public ProfileAdapterRefreshRunnable(final ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
