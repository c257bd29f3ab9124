/*
 * Logs that the sort button was opened and shows a popup with the sort options, anchored to the
 * header's sort container. Its selections are handled by a listener bound to the same adapter.
 */
package app.market.adapters;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Logs the sort action and opens the sort options menu of the results header.
 */
public final class SortClickListener implements View.OnClickListener {

    public final ExploreResultsAdapter exploreResultsAdapter;
    public final ExploreResultsAdapter.FilterHeaderViewHolder viewHolder;

    public SortClickListener(ExploreResultsAdapter exploreResultsAdapter, ExploreResultsAdapter.FilterHeaderViewHolder viewHolder) {
        this.exploreResultsAdapter = exploreResultsAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ExploreResultsAdapter adapter = exploreResultsAdapter;
        ExploreResultsAdapter.FilterHeaderViewHolder holder = viewHolder;
        Analytics.Event event = Analytics.Event.EXPLORE_SEARCH_RESULTS_BUTTON_SORT;
        // Key and value alternate in the payload, giving Action=Open.
        Serializable[] payload = {"Action", "Open"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // Gravity 0 sets no explicit alignment against the sort container.
        PopupMenu popupMenu = new PopupMenu(adapter.activity, holder.sortContainer, 0);
        Menu menu = popupMenu.getMenu();
        // The options come from the menu resource, inflated straight into the popup's menu.
        popupMenu.getMenuInflater().inflate(R.menu.we_sort_options, menu);
        // The chosen option is handed to SortMenuItemListener for this adapter.
        popupMenu.setOnMenuItemClickListener(new SortMenuItemListener(adapter));
        popupMenu.show();
    }
}
