/*
 * Handles taps on the wine style ranking list according to the item's view type. Type 0 opens the
 * ranked user's profile, type 1 loads country rankings and type 2 loads friends rankings. Items
 * that are not Rank objects, and any other view type, are ignored. Any exception is logged with
 * the activity's tag rather than thrown.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.ui.wine.ActivityLauncher;

import com.soltator.activities.WineStyleRankActivity;
import com.soltator.jsonModels.Rank;

public class WineStyleRankItemClickListener implements AdapterView.OnItemClickListener {
   public final WineStyleRankActivity activity;

   public WineStyleRankItemClickListener(WineStyleRankActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         // The item is looked up by position in the list view's own adapter.
         Object item = this.activity.listView.getAdapter().getItem(position);
         if(item != null && item instanceof Rank) {
            Rank rank = (Rank)item;
            int itemViewType = rank.item_view_type;
            if(itemViewType == 0) {
               long userId = rank.user.getId();
               // A user id of 0 leaves the tap without effect instead of opening a profile.
               if(userId != 0L) {
                  ActivityLauncher.openUserProfile(this.activity, userId);
               }
            } else if(itemViewType == 1) {
               this.activity.loadCountryRankings();
            } else if(itemViewType == 2) {
               this.activity.loadFriendsRankings();
            }
         }
      } catch (Exception e) {
         Log.e(this.activity.logTag, "Exception : ", e);
      }

   }
}
