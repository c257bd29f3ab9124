/*
 * Routes a like tap through CheckoutUtils.requireLogin. The like or unlike itself happens in
 * ReviewLikeSuccessCallback.onSuccess, which carries this holder, the tapped view and the review.
 */
package app.labelscan;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final  class ReviewLikeClickListener implements View.OnClickListener {
  public final ReviewViewHolder2 holder;
  public final com.soltator.databasemanager.vivinomodels.Review review;
  
  public ReviewLikeClickListener(ReviewViewHolder2 holder, com.soltator.databasemanager.vivinomodels.Review review) {
    super();
    this.holder = holder;
    this.review = review;
  }

  @Override
  public final void onClick(android.view.View view) {
    CheckoutUtils.requireLogin(this.holder.activity, (app.vintage.SuccessCallback2)new ReviewLikeSuccessCallback(this.holder, view, this.review));
  }
}
