package app.listeners;

import com.soltator.activities.FilterSelectActivity;

/**
 * Posted runnable that reloads the filter list for the type stored in pendingType when it runs.
 */
public final class FilterRefreshRunnable implements Runnable {

    private final FilterSelectActivity activity;

    public FilterRefreshRunnable(FilterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FilterSelectActivity activity;
        activity = this.activity;

        // Reads pendingType at run time, not when posted, so the latest value wins.
        activity.refreshFilters(activity.pendingType);
    }
}
