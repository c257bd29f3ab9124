/*
 * Binds the your-box row when the subscription's status is ISSUE_SHIPPING. It shows an attention
 * message about the chosen delivery address, a delivery-problem icon, and a manage button wired to
 * a ManageSubscriptionClickListener on this binder. For any other status, bindOptions changes
 * nothing.
 */
package app.market.band;

import android.view.View;

import app.recycler.binding.AdapterConfig;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;

import app.market.adapters.ClubSubscriptionAdapter;

public class IssueShippingBinder extends YourBoxBinder {
   public IssueShippingBinder(AdapterConfig adapterConfig, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, ClubSubscriptionAdapter.ActionListener listener) {
      super(adapterConfig, activity, wineClub, subscriptionInfo, listener);
   }

   @Override
   public void bindOptions(YourBoxViewHolder viewHolder) {
      // equals is called on the constant, so a null status fails the check and nothing is bound.
      if (SubscriptionStatus.ISSUE_SHIPPING.equals(this.subscriptionInfo.status)) {
         this.showMessage(viewHolder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_delivery_address);
         viewHolder.statusIcon.setVisibility(View.VISIBLE);
         viewHolder.statusIcon.setImageResource(R.drawable.ic_delivery_problem);
         // Emptying the detail text means no text from an earlier bind of a recycled holder stays
         // visible.
         viewHolder.detailText.setText("");
         viewHolder.detailText.setVisibility(View.VISIBLE);
         viewHolder.manageButton.setVisibility(View.VISIBLE);
         viewHolder.manageButton.setOnClickListener(new ManageSubscriptionClickListener(this));
      }

   }
}
