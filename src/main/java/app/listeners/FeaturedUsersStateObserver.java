/*
 * Observer of the featured users' load state. It closes the screen when loading fails while the
 * adapter reports exactly one item. It also notifies the adapter so its trailing row is inserted
 * or removed as a load starts or stops.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import app.ui.adapters.FriendsPagedAdapter;
import app.users.paging.LoadState;

import com.soltator.activities.RecommendedFeaturedUsersActivity;

public final class FeaturedUsersStateObserver implements Observer {
   public final RecommendedFeaturedUsersActivity activity;

   @Override
   public final void onChanged(Object value) {
      RecommendedFeaturedUsersActivity activity = this.activity;
      LoadState state = (LoadState)value;
      // The failure check uses the item count before loadState is changed below.
      if(LoadState.FAILED.equals(state) && activity.featuredAdapter.getItemCount() == 1) {
         activity.supportFinishAfterTransition();
      }

      FriendsPagedAdapter adapter = activity.featuredAdapter;
      LoadState originalState = adapter.loadState;
      adapter.loadState = state;
      // Show or hide the loading row when the running state toggles
      if(originalState != LoadState.RUNNING && LoadState.RUNNING.equals(state)) {
         // A change from RUNNING to RUNNING, or between two non-running states, sends no
         // notification at all.
         adapter.notifyItemInserted(adapter.getItemCount());
      } else if(LoadState.RUNNING.equals(originalState) && state != LoadState.RUNNING) {
         adapter.notifyItemRemoved(adapter.getItemCount());
      }

   }

   public FeaturedUsersStateObserver(RecommendedFeaturedUsersActivity activity) {
      this.activity = activity;
   }
}
