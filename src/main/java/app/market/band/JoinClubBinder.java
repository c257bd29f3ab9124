/*
 * Supplies the join-the-club image, title, intro and button text resources to
 * SignupFlowBinderBase, which inflates the shared signup layout and binds them.
 */
package app.market.band;

import app.recycler.binding.AdapterConfig;
import android.view.View;

import soltator.web.app.R;

public class JoinClubBinder extends SignupFlowBinderBase {
   public JoinClubBinder(AdapterConfig adapterConfig, View.OnClickListener clickListener) {
      super(adapterConfig, clickListener);
   }

   @Override
   public int getButtonTextRes() {
      // Non-zero, so the base class sets this as the button text on every bind.
      return R.string.join_the_club;
   }

   @Override
   public int getImageRes() {
      return R.drawable.ic_vwc_bottle;
   }

   @Override
   public int getIntroRes() {
      return R.string.redy_to_join;
   }

   @Override
   public int getTitleRes() {
      return R.string.uniquely_yours;
   }
}
