/*
 * Handles checked-chip changes in the band's chip group. It moves the stardust indicator under the
 * checked chip, switches the preferences list between the like and dislike adapters, and logs a
 * switch-tab signup analytics event with the band id.
 */
package app.market.band;

import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.analytics.Analytics;

import java.io.Serializable;

public final class SignupTabSelectionListener implements ChipGroup.OnCheckedChangeListener {
   public final WorksForYouBand binder;
   public final ViewGroup container;
   public final WorksForYouBand.WorksForYouViewHolder holder;

   public SignupTabSelectionListener(WorksForYouBand binder, WorksForYouBand.WorksForYouViewHolder holder, ViewGroup container) {
      this.binder = binder;
      this.holder = holder;
      this.container = container;
   }

   @Override
   public final void onCheckedChanged(ChipGroup group, int checkedId) {
      WorksForYouBand band = this.binder;
      WorksForYouBand.WorksForYouViewHolder viewHolder = this.holder;
      ViewGroup parent = this.container;
      // -1 means no chip is checked; then nothing moves, nothing switches and nothing is logged.
      if (-1 != group.getCheckedChipId()) {
         band.moveStardustTo(viewHolder.stardustView, parent.findViewById(group.getCheckedChipId()));
         // Only R.id.like selects likePreferences; any other checked chip id gets
         // dislikePreferences.
         viewHolder.preferencesList.setAdapter(group.getCheckedChipId() == R.id.like ? band.likePreferences : band.dislikePreferences);
         CoreApplication application = CoreApplication.instance;
         Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
         Serializable[] payload = new Serializable[]{"Club ID", band.bandId, "Type", "Signup", "Page", "Works for you", "Action", "Switch tab"};
         application.logEventWithPayload(event, payload);
      }

   }
}
