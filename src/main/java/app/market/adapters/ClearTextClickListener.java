/*
 * Empties the search field of an explore results filter header when its clear control is tapped.
 */
package app.market.adapters;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
   public final ExploreResultsAdapter.FilterHeaderViewHolder holder;

   public ClearTextClickListener(ExploreResultsAdapter.FilterHeaderViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      holder.searchText.setText("");
   }
}
