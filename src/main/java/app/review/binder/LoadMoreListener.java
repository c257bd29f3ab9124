/*
 * Expands the nested keyword list when its "more" row is tapped, by raising the adapter's
 * visibleCount and announcing the inserted rows. The step is six keywords, or fewer when fewer
 * remain hidden.
 */
package app.review.binder;

import android.view.View;

public class LoadMoreListener implements View.OnClickListener {

    public final KeywordBinder.KeywordAdapter adapter;

    public final KeywordBinder.KeywordAdapter.KeywordViewHolder holder;

    public LoadMoreListener(KeywordBinder.KeywordAdapter adapter, KeywordBinder.KeywordAdapter.KeywordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the last visible slot counts. That slot is the "more" row whenever
        // keywords are still hidden.
        if (this.holder.getAdapterPosition() == this.adapter.visibleCount - 1) {
            // reveal up to six more keywords
            int keywordSize = this.adapter.keywords.size();
            KeywordBinder.KeywordAdapter keywordAdapter = this.adapter;
            // Example with 15 keywords: the first tap takes visibleCount from 6 to 12 and inserts
            // 6 rows after position 5. The next tap has diff 3, so visibleCount becomes 15 and 3
            // rows are inserted.
            int diff = keywordSize - keywordAdapter.visibleCount;
            int nextBatch = 6;
            if (diff >= nextBatch) {
                this.adapter.visibleCount = this.adapter.visibleCount + nextBatch;
                this.adapter.binder.keywordAdapter.notifyItemRangeInserted(this.holder.getAdapterPosition() + 1, nextBatch);
            } else {
                nextBatch = diff;
                this.adapter.visibleCount = this.adapter.visibleCount + diff;
                this.adapter.binder.keywordAdapter.notifyItemRangeInserted(this.holder.getAdapterPosition() + 1, nextBatch);
            }
            // Once every keyword is visible the last slot is a normal keyword row, so that
            // position is refreshed.
            if (this.adapter.visibleCount == this.adapter.keywords.size()) {
                this.adapter.binder.notifyItemChanged(this.adapter.visibleCount - 1);
            }

        }
    }
}
