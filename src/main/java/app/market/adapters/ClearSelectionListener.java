/*
 * Clears the exclusive flag on every filter key, then reports the changed list and redraws.
 */
package app.market.adapters;

import android.view.View;

import app.ui.adapters.FilterAdapter;
import app.explorer.FilterKey;

import java.util.List;

/**
 * Deselects all filters of the results' filter adapter.
 */
public final class ClearSelectionListener implements View.OnClickListener {

    public final ExploreResultsAdapter exploreResultsAdapter;

    public ClearSelectionListener(ExploreResultsAdapter exploreResultsAdapter) {
        this.exploreResultsAdapter = exploreResultsAdapter;
    }

    @Override
    public final void onClick(View view) {
        FilterAdapter filterAdapter = exploreResultsAdapter.filterAdapter;
        // With no filter adapter or no items the click does nothing, and the listener is not
        // notified.
        if (filterAdapter != null) {
            List<FilterKey> filters = filterAdapter.items;
            if (filters != null) {
                for (FilterKey filter : filters) {
                    if (filter.exclusive) {
                        filter.exclusive = false;
                    }
                }
                // The listener gets the same list that was just changed in place, before the views
                // are refreshed.
                filterAdapter.listener.onFiltersChanged(filterAdapter.items);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }
}
