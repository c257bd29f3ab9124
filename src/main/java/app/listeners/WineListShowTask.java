/*
 * Runnable that shows the wine list and enables the next button, then clicks that button
 * automatically 500 ms later through WineListDelayedClickTask.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListResultActivity;

public final class WineListShowTask implements Runnable {
   public final WineListResultActivity activity;

   @Override
   public final void run() {
      WineListResultActivity activity = this.activity;
      activity.wineListView.setVisibility(View.VISIBLE);
      activity.setNextButtonEnabled(true);
      activity.nextButton.postDelayed(new WineListDelayedClickTask(activity), 500L);
   }

   public WineListShowTask(WineListResultActivity activity) {
      this.activity = activity;
   }
}
