/*
 * Click listener for a row in the reviews-by-taste list. On each click it builds a
 * ReviewActionRunnable from the row's view holder, the clicked view and the review, and hands it
 * to CheckoutUtils.runAction together with the adapter's activity, which decides how the action
 * runs.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.checkout.util.CheckoutUtils;

public final class ReviewTasteClickListener implements View.OnClickListener {

    /** The adapter */
    public final ReviewsByTasteActivity.ReviewsAdapter adapterItem;

    /** The view holder */
    public final ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder viewHolder;

    /** The review */
    public final ReviewBackend review;

    public ReviewTasteClickListener(ReviewsByTasteActivity.ReviewsAdapter adapterItem, ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder viewHolder, ReviewBackend review) {
        this.adapterItem = adapterItem;
        this.viewHolder = viewHolder;
        this.review = review;
    }

    @Override
    public final void onClick(final View v) {
        CheckoutUtils.runAction(adapterItem.activity, new ReviewActionRunnable(viewHolder, v, review));
    }
}
