package app.listeners;

import com.soltator.activities.FilterSelectActivity;

/**
 * Posted runnable that refreshes the filter tabs of the screen with the facets loaded so far.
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

        // Reads the facets at run time, not when posted, so the latest ones win.
        activity.updateTabs(activity.tabLayout);
    }
}
