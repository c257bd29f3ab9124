/*
 * Fills the your-box card when the subscription has a payment issue. It shows an attention message
 * in ruby colours, a cancelled icon, an emptied date line and a button that opens payment options.
 */
package app.market.band;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;

import app.market.adapters.ClubSubscriptionAdapter;

import app.recycler.binding.AdapterConfig;

public class PaymentIssueCard extends YourBoxBinder {
    public PaymentIssueCard(AdapterConfig helper, AppCompatActivity appCompatActivity, WineClub wineClub, WineClubSubscriptionInfo wineClubSubscriptionInfo, ClubSubscriptionAdapter.ActionListener actionListener) {
        super(helper, appCompatActivity, wineClub, wineClubSubscriptionInfo, actionListener);
    }

    @Override
    public void bindOptions(YourBoxViewHolder holder) {
        // Any other subscription status leaves the holder as this method found it.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            showMessage(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_payment_method);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_cancelled);
            holder.paymentButton.setVisibility(View.VISIBLE);
            // The date line is made visible but blanked, which clears text a recycled holder may
            // still carry.
            holder.dateView.setText("");
            holder.dateView.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, replacing one left from an earlier item.
            holder.paymentButton.setOnClickListener(new PaymentOptionClickListener(this));
        }
    }
}
