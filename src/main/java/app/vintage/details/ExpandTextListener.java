/*
 * Expands a collapsed description card when tapped: it lifts the line limit on the holder's text,
 * clears the item view's click listener so the expansion happens only once, and tells the parent
 * adapter to redraw.
 */
package app.vintage.details;

import android.view.View;

public class ExpandTextListener implements View.OnClickListener {

  public final WineDescriptionAdapter reviewsAdapter;
  public final WineDescriptionAdapter.DescriptionViewHolder holder;

  public ExpandTextListener(WineDescriptionAdapter reviewsAdapter,
      WineDescriptionAdapter.DescriptionViewHolder holder) {
    this.reviewsAdapter = reviewsAdapter;
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
    holder.itemView.setOnClickListener(null);
    reviewsAdapter.parentAdapter.notifyDataSetChanged();
  }
}
