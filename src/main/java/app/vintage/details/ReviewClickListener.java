/*
 * Handles a tap on a review row by calling CheckoutUtils.requireLogin with the adapter's activity
 * and a new ReviewLikeCallback. The callback holds the tapped view, the row's holder and the
 * review, and what runs after the login check is left to that callback.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;

import app.checkout.util.CheckoutUtils;

public final class ReviewClickListener implements View.OnClickListener {
   public final ReviewListAdapter.ReviewViewHolder holder;
   public final ReviewListAdapter owner;
   public final Review review;

   public ReviewClickListener(ReviewListAdapter adapter, ReviewListAdapter.ReviewViewHolder holder, Review review) {
      this.owner = adapter;
      this.holder = holder;
      this.review = review;
   }

   @Override
   public final void onClick(View view) {
      ReviewListAdapter adapter = this.owner;
      ReviewListAdapter.ReviewViewHolder reviewViewHolder = this.holder;
      CheckoutUtils.requireLogin(adapter.activity, new ReviewLikeCallback(view, reviewViewHolder, this.review));
   }
}
