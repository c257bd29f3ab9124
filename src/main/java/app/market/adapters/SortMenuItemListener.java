/*
 * Handles a choice in the explore results sort menu. It stores the chosen item id on the adapter,
 * logs the resulting order-by and order pair to analytics, updates the sort label and asks the
 * host ExploreResultsActivity to refresh results.
 */
package app.market.adapters;

import android.view.MenuItem;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;

import java.io.Serializable;

import app.analytics.Analytics;

public final class SortMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final ExploreResultsAdapter host;

    public SortMenuItemListener(ExploreResultsAdapter exploreResultsAdapter) {
        this.host = exploreResultsAdapter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ExploreResultsAdapter exploreResultsAdapter = this.host;
        exploreResultsAdapter.sortActionId = menuItem.getItemId();
        // getSortParams is called after sortActionId is set. A null pair is logged with null
        // order-by and order values.
        androidx.core.util.Pair sortParams = exploreResultsAdapter.getSortParams();
        String orderBy = null;
        String order;
        if (sortParams != null) {
            orderBy = (String)sortParams.first;
            order = (String)sortParams.second;
        } else {
            order = null;
        }
        Analytics.Event event = Analytics.Event.EXPLORE_SEARCH_RESULTS_BUTTON_SORT;
        Serializable[] properties = {"Action", "Select", "Order by", orderBy, "Order", order};
        CoreApplication.instance.logEventWithPayload(event, properties);
        exploreResultsAdapter.updateSortLabel();
        ((ExploreResultsActivity)exploreResultsAdapter.listener).refreshResults(false);
        return true;
    }
}
