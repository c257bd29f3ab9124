/*
 * Expands the flavor list of the taste characteristics section when its show-more button is
 * clicked.
 */
package app.vintage.details;

import android.view.View;

final public class ExpandReviewsClickListener implements View.OnClickListener {

    public final TasteCharacteristicsAdapter host;
    public final TasteCharacteristicsAdapter.SummaryViewHolder holder;
    public final TasteCharacteristicsAdapter.FlavorAdapter adapter;

    public ExpandReviewsClickListener(final TasteCharacteristicsAdapter host, final TasteCharacteristicsAdapter.SummaryViewHolder holder, final TasteCharacteristicsAdapter.FlavorAdapter adapter) {
        this.host = host;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // The button is hidden because there is nothing more to reveal, and showAllFlavors is set
        // on the shared host before notifyDataSetChanged so the rebind that follows already sees
        // it.
        holder.showMoreButton.setVisibility(View.GONE);
        host.showAllFlavors = true;
        adapter.notifyDataSetChanged();
    }
}
