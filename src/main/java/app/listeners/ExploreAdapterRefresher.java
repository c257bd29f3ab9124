package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

/**
 * Posted so that the results adapter is refreshed later.
 */
public final class ExploreAdapterRefresher implements Runnable {
   public final ExploreResultsActivity activity;

   @Override
   public final void run() {
      this.activity.adapter.notifyDataSetChanged();
   }

   public ExploreAdapterRefresher(ExploreResultsActivity activity) {
      this.activity = activity;
   }
}
