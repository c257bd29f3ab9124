/*
 * Click handler for a flavor keyword chip that toggles the keyword in the adapter's selection and
 * reloads reviews for the result. When offline it only shows a snackbar, leaving the selection and
 * the list unchanged.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.jsonModels.FlavorKeyword;

import app.checkout.util.CheckoutUtils;
import soltator.web.app.R;

public final class FlavorKeywordClickListener implements View.OnClickListener {
    public final ReviewsByTasteActivity.KeywordAdapter adapter;
    public final FlavorKeyword keyword;
    public final ReviewsByTasteActivity.KeywordAdapter.KeywordViewHolder holder;

    public FlavorKeywordClickListener(ReviewsByTasteActivity.KeywordAdapter keywordAdapter, FlavorKeyword flavorKeyword, ReviewsByTasteActivity.KeywordAdapter.KeywordViewHolder keywordViewHolder) {
        this.adapter = keywordAdapter;
        this.keyword = flavorKeyword;
        this.holder = keywordViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReviewsByTasteActivity.KeywordAdapter keywordAdapter = this.adapter;
        FlavorKeyword flavorKeyword = this.keyword;
        ReviewsByTasteActivity.KeywordAdapter.KeywordViewHolder keywordViewHolder = this.holder;
        if (CheckoutUtils.isOnline()) {
            // Selection is a toggle: a selected keyword is removed, an unselected one added.
            if (keywordAdapter.selectedKeywords.contains(flavorKeyword)) {
                keywordAdapter.selectedKeywords.remove(flavorKeyword);
            } else {
                keywordAdapter.selectedKeywords.add(flavorKeyword);
            }
            // An empty selection loads reviews for all keywords; for example, selecting "oak"
            // loads reviews for [oak], and clicking it again empties the selection, so every
            // keyword is used.
            keywordAdapter.reviewsActivity.loadReviews(keywordAdapter.selectedKeywords.isEmpty() ? keywordAdapter.keywords : keywordAdapter.selectedKeywords);
            // Only the clicked row is rebound so its selected look updates; the position comes
            // from the holder at click time.
            keywordAdapter.notifyItemChanged(keywordViewHolder.getAdapterPosition());
            return;
        }
        // The snackbar is anchored to the reviews screen's content view and lasts the long
        // duration.
        Snackbar.make(keywordAdapter.reviewsActivity.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, Snackbar.LENGTH_LONG).show();
    }
}
