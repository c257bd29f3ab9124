package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.jsonModels.FlavorKeyword;

import app.checkout.util.CheckoutUtils;
import soltator.web.app.R;

/**
 * Toggles a flavor keyword in the adapter's selection and reloads reviews for the result, but only
 * when online.
 */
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
        ReviewsByTasteActivity.KeywordAdapter keywordAdapter2 = keywordAdapter;
        FlavorKeyword flavorKeyword2 = flavorKeyword;
        // Offline taps leave the selection untouched and only show a snackbar, so the list and the
        // selection never disagree.
        if (CheckoutUtils.isOnline()) {
            if (keywordAdapter2.selectedKeywords.contains(flavorKeyword2)) {
                keywordAdapter2.selectedKeywords.remove(flavorKeyword2);
            } else {
                keywordAdapter2.selectedKeywords.add(flavorKeyword2);
            }
            // An empty selection means no filter, so reviews load for every keyword rather than
            // for none.
            keywordAdapter2.reviewsActivity.loadReviews(keywordAdapter2.selectedKeywords.isEmpty() ? keywordAdapter2.keywords : keywordAdapter2.selectedKeywords);
            // Only the tapped row is rebound, to redraw its selected state.
            keywordAdapter2.notifyItemChanged(keywordViewHolder.getAdapterPosition());
            return;
        }
        Snackbar.make(keywordAdapter2.reviewsActivity.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, 0).show();
    }
}
