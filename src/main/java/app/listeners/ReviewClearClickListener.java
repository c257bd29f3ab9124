/*
 * Click handler for the review screen's clear button: it hides the button, keeping its layout
 * space because INVISIBLE is used, and unchecks the activity's check box.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ReviewBaseActivity;

public final class ReviewClearClickListener implements View.OnClickListener {
   public final ReviewBaseActivity activity;

   @Override
   public final void onClick(View view) {
      ReviewBaseActivity activity = this.activity;
      activity.clearButton.setVisibility(View.INVISIBLE);
      activity.checkBox.setChecked(false);
   }

   public ReviewClearClickListener(ReviewBaseActivity activity) {
      this.activity = activity;
   }
}
