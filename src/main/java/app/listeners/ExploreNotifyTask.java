/*
 * Runnable that tells the explore results adapter its data changed, so the refresh can be posted
 * and run later.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

public final class ExploreNotifyTask implements Runnable {
   public final ExploreResultsActivity activity;

   @Override
   public final void run() {
      this.activity.adapter.notifyDataSetChanged();
   }

   public ExploreNotifyTask(ExploreResultsActivity activity) {
      this.activity = activity;
   }
}
