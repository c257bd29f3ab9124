/*
 * Click listener that moves the holder's recycler view to the highlights section. It asks
 * adapterGroup where highlightsAdapter's first item sits in the combined adapter, so the jump
 * follows whatever sections come before it.
 */
package app.vintage.details;

import android.view.View;

public final class ScrollToPositionListener implements View.OnClickListener {
    public final SummaryTabsAdapter adapter;
    public final SummaryTabsAdapter.SummaryTabsViewHolder viewHolder;

    public ScrollToPositionListener(SummaryTabsAdapter summaryTabsAdapter, SummaryTabsAdapter.SummaryTabsViewHolder summaryTabsViewHolder) {
        this.adapter = summaryTabsAdapter;
        this.viewHolder = summaryTabsViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SummaryTabsAdapter summaryTabsAdapter = this.adapter;
        SummaryTabsAdapter.SummaryTabsViewHolder summaryTabsViewHolder = this.viewHolder;
        // Jumps without animation to the position the group reports for the highlights at local
        // index 0.
        summaryTabsViewHolder.recyclerView.scrollToPosition(summaryTabsAdapter.adapterGroup.positionInAdapter(summaryTabsAdapter.highlightsAdapter, 0));
    }
}
