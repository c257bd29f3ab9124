/*
 * Opens the comment feed for a review when the device is online; otherwise the tap does nothing.
 */
package app.labelscan;

import android.view.View;

public final  class ReviewCommentClickListener implements View.OnClickListener {
  public final ReviewViewHolder2 holder;
  public final com.soltator.databasemanager.vivinomodels.Review review;
  
  public ReviewCommentClickListener(ReviewViewHolder2 holder, com.soltator.databasemanager.vivinomodels.Review review) {
    super();
    this.holder = holder;
    this.review = review;
  }

  @Override
  public final void onClick(android.view.View view) {
    if (app.checkout.util.CheckoutUtils.isOnline()) {
      android.content.Intent commentIntent = new android.content.Intent(view.getContext(), com.soltator.activities.CommentFeedActivity.class);
      commentIntent.putExtra("activity_id", this.review.getActivityId());
      // The like count comes from the ScoreHolder tag on the holder's like checkbox, which must be
      // set before any tap. The result returns to the holder's activity under request code 2004.
      commentIntent.putExtra("total_likes", ((ReviewViewHolder2.ScoreHolder)this.holder.likesCheckBox.getTag()).score);
      this.holder.activity.startActivityForResult(commentIntent, 2004);
    }
  }
}
