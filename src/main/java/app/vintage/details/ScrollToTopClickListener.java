/*
 * Scrolls the summary tabs' RecyclerView to where the critics section begins. adapterGroup maps
 * item 0 of criticsAdapter to its absolute position in the combined list, and the holder's
 * recyclerView jumps straight there without animating.
 */
package app.vintage.details;

import android.view.View;

import java.util.Objects;

public final class ScrollToTopClickListener implements View.OnClickListener {
   public final SummaryTabsAdapter adapter;
   public final SummaryTabsAdapter.SummaryTabsViewHolder holder;

   public ScrollToTopClickListener(SummaryTabsAdapter adapter, SummaryTabsAdapter.SummaryTabsViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      SummaryTabsAdapter adapter = this.adapter;
      SummaryTabsAdapter.SummaryTabsViewHolder holder = this.holder;
      Objects.requireNonNull(adapter);
      holder.recyclerView.scrollToPosition(adapter.adapterGroup.positionInAdapter(adapter.criticsAdapter, 0));
   }
}
