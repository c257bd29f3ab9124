/*
 * Runnable that performs a click on the wine list result activity's next button, which runs
 * whatever click handler that button has.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;

public final class WineListDelayedClickTask implements Runnable {
   public final WineListResultActivity activity;

   @Override
   public final void run() {
      this.activity.nextButton.performClick();
   }

   public WineListDelayedClickTask(WineListResultActivity activity) {
      this.activity = activity;
   }
}
