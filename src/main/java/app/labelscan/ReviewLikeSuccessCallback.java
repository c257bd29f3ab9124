/*
 * Applies a like or unlike once login succeeds, chosen by the like checkbox's checked state. It
 * adjusts the ScoreHolder count stored on the tapped view's tag, queues the matching background
 * job and shows the new count on the checkbox.
 */
package app.labelscan;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import com.soltator.MainApplication;

public final  class ReviewLikeSuccessCallback implements app.vintage.SuccessCallback2 {
  public final ReviewViewHolder2 holder;
  public final android.view.View view;
  public final com.soltator.databasemanager.vivinomodels.Review review;
  
  public ReviewLikeSuccessCallback(ReviewViewHolder2 holder, android.view.View view, com.soltator.databasemanager.vivinomodels.Review review) {
    super();
    this.holder = holder;
    this.view = view;
    this.review = review;
  }

  @Override
  public final void onSuccess() {
    ReviewViewHolder2.ScoreHolder tag = (ReviewViewHolder2.ScoreHolder)this.view.getTag();
    if (this.holder.likesCheckBox.isChecked()) {
      tag.score++;
      MainApplication.sessionManager.addJobInBackground(new LikeActivityJob(this.review.getActivityId()));
    }
    else {
      // Unliking needs the review's stored activity with an id; without one the count still drops
      // but no job is queued.
      tag.score--;
      if ((this.review.getReview_activity() != null) && (this.review.getReview_activity().getId() != null)) {
        com.soltator.databasemanager.vivinomodels.Activity activity = this.review.getReview_activity();
        if (activity != null) {
          MainApplication.sessionManager.addJobInBackground(new UnlikeActivityJob(activity, activity.getId(), null));
        }
      }
    }
    this.view.setTag((java.lang.Object)tag);
    // The count is formatted with the app's default locale, so a score that goes from 5 to 6 on a
    // like shows 6.
    this.holder.likesCheckBox.setText(String.format(MainApplication.defaultLocale, "%d", Integer.valueOf(((ReviewViewHolder2.ScoreHolder)this.view.getTag()).score)));
  }
}
