/*
 * Redraws every row of the filter type fragment's list by telling its current adapter that the
 * whole data set changed, wrapped as a Runnable so it can be posted to run later.
 */
package app.fragment.listeners;

import com.soltator.fragments.FilterTypeFragment;

public final class FilterTypeRefreshRunnable implements Runnable {
    public final FilterTypeFragment fragment;

    @Override
    public final void run() {
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    public FilterTypeRefreshRunnable(final FilterTypeFragment fragment) {
        this.fragment = fragment;
    }
}
