package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

/**
 * Posted so that the results adapter is refreshed later through the callback's outer activity.
 */
public final class ExploreAdapterRefresher implements Runnable {
   public final ExploreResultsActivity.ResultsCallback callback;

   @Override
   public final void run() {
      this.callback.this$0.adapter.notifyDataSetChanged();
   }

   public ExploreAdapterRefresher(ExploreResultsActivity.ResultsCallback callback) {
      this.callback = callback;
   }
}
