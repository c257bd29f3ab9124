/*
 * Handles a tap on a reviews row by having the ReviewsAdapter open the vintage comparison for the
 * holder's row view. The clicked view itself is not used.
 */
package app.vintage.details;

import android.view.View;

public final class ComparisonItemClickListener implements View.OnClickListener {
    public final ReviewsAdapter adapter;
    public final ReviewsAdapter.ReviewsViewHolderOwner holder;

    public ComparisonItemClickListener(ReviewsAdapter reviewsAdapter, ReviewsAdapter.ReviewsViewHolderOwner viewHolder) {
        this.adapter = reviewsAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReviewsAdapter adapter = this.adapter;
        adapter.openVintageComparison(this.holder.itemView);
    }
}
