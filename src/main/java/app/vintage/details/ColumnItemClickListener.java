/*
 * Handles a tap on a row in a reviews column by asking the column adapter's enclosing
 * ReviewsAdapter to open the vintage comparison. It passes the holder's row view rather than the
 * view that received the click.
 */
package app.vintage.details;

import android.view.View;

public final class ColumnItemClickListener implements View.OnClickListener {
    public final ReviewsAdapter.ReviewsColumnAdapter adapter;
    public final ReviewsAdapter.ReviewsColumnAdapter.ReviewsColumnViewHolder holder;

    public ColumnItemClickListener(ReviewsAdapter.ReviewsColumnAdapter reviewsColumnAdapter, ReviewsAdapter.ReviewsColumnAdapter.ReviewsColumnViewHolder viewHolder) {
        this.adapter = reviewsColumnAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReviewsAdapter.ReviewsColumnAdapter adapter = this.adapter;
        adapter.outer.openVintageComparison(this.holder.itemView);
    }
}
