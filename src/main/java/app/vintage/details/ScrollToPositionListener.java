package app.vintage.details;

import android.view.View;

public final class ScrollToPositionListener implements View.OnClickListener {
    public final SummaryTabsAdapter adapter;
    public final SummaryTabsAdapter.SummaryTabsViewHolder viewHolder;

    public ScrollToPositionListener(SummaryTabsAdapter summaryTabsAdapter, SummaryTabsAdapter.SummaryTabsViewHolder summaryTabsViewHolder) {
        this.adapter = summaryTabsAdapter;
        this.viewHolder = summaryTabsViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SummaryTabsAdapter summaryTabsAdapter = this.adapter;
        SummaryTabsAdapter.SummaryTabsViewHolder summaryTabsViewHolder = this.viewHolder;
        // Jumps without animation to the position concatAdapter reports for targetAdapter at local
        // index 0.
        summaryTabsViewHolder.recyclerView.scrollToPosition(summaryTabsAdapter.concatAdapter.j(summaryTabsAdapter.targetAdapter, 0));
    }
}
