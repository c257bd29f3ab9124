/*
 * Reacts to the wishlist toggle on an explore result row. When the user presses it, it finds or
 * creates the UserVintage for the row's vintage, queues a background job that adds it to or
 * removes it from the wishlist, and logs an analytics event. The row's vintage is found by
 * subtracting the adapter's header count from the holder position.
 */
package app.market.adapters;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import app.jobs.AddToWishlistJob;
import app.jobs.WishlistVintageJob;
import d.v.m0.viewholders.ReviewViewHolder;
import app.vintage.UserVintageUtils;

import java.io.Serializable;

public final class VintageCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ExploreResultsAdapter owner;
   public final ReviewViewHolder holder;

   public VintageCheckedListener(ExploreResultsAdapter owner, ReviewViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // only react to changes made by the user
      if (buttonView.isPressed()) {
         // With one header row, the holder at adapter position 3 maps to vintage index 2.
         Vintage vintage = owner.getVintage(holder.getAdapterPosition() - owner.getHeaderCount());
         if (vintage != null) {
            // A UserVintage is created when none exists yet, so the job always has an object to
            // work on.
            UserVintage userVintage = UserVintageUtils.findByVintageId(vintage.getId());
            if (userVintage == null) {
               userVintage = UserVintageUtils.createForVintage(vintage.getId());
            }
            // The job depends on the checkbox state at this moment: checked queues
            // AddToWishlistJob, unchecked queues WishlistVintageJob.
            MainApplication.sessionManager.addJobInBackground(holder.wishlist.isChecked()
                  ? new AddToWishlistJob(userVintage) : new WishlistVintageJob(userVintage));
            Analytics.Event event = Analytics.Event.EXPLORE_BUTTON_FIND_WINES;
            // Screen is "Merchant Storefront" when the adapter has a merchantId, otherwise
            // "Explore"; Action follows the same checkbox state as the job.
            Serializable[] properties = {"Screen", owner.merchantId != null ? "Merchant Storefront" : "Explore", "Action",
                  holder.wishlist.isChecked() ? "Select" : "Unselect"};
            CoreApplication.instance.logEventWithPayload(event, properties);
         }
      }
   }
}
