/*
 * Back-button click handler that closes the average rating activity with
 * supportFinishAfterTransition, so any exit transition runs before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.AverageRatingActivity;

public final class AverageRatingBackClickListener implements View.OnClickListener {
   public final AverageRatingActivity activity;

   @Override
   public final void onClick(View view) {
      this.activity.supportFinishAfterTransition();
   }

   public AverageRatingBackClickListener(AverageRatingActivity activity) {
      this.activity = activity;
   }
}
