/*
 * On click, scrolls the holder's list to the position that adapterGroup gives for the first item
 * of the adapter's factsAdapter.
 */
package app.vintage.details;

import android.view.View;

import java.util.Objects;

public final class ScrollToPositionClickListener implements View.OnClickListener {
    public final SummaryTabsAdapter presenter;
    public final SummaryTabsAdapter.SummaryTabsViewHolder viewHolder;

    public ScrollToPositionClickListener(SummaryTabsAdapter adapter, SummaryTabsAdapter.SummaryTabsViewHolder viewHolder) {
        this.presenter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override public final void onClick(View v) {
        SummaryTabsAdapter adapter = presenter;
        SummaryTabsAdapter.SummaryTabsViewHolder holder = viewHolder;
        Objects.requireNonNull(adapter);
        // Index 0 asks for the first facts item, and positionInAdapter maps it to a position in
        // adapterGroup.
        int position = adapter.adapterGroup.positionInAdapter(adapter.factsAdapter, 0);
        holder.recyclerView.scrollToPosition(position);
    }
}
