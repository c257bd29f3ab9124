/*
 * On a tap on a recommended-merchant row, logs a market band event with the row's position, then
 * opens ExploreResultsActivity for the merchant, animating the row's image as a shared element.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.analytics.Analytics;
import d.v.m0.viewholders.MerchantViewHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;

import java.io.Serializable;

public class MerchantBandClickListener implements View.OnClickListener {
    public final MerchantListAdapter section;
    public final MerchantViewHolder holder;
    public final Merchant merchant;

    public MerchantBandClickListener(MerchantListAdapter section, MerchantViewHolder holder,
            Merchant merchant) {
        this.section = section;
        this.holder = holder;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        // RecyclerView gives -1 here when the holder has no current adapter position.
        final int position = holder.getAdapterPosition();
        // Key and value pairs in alternating order.
        Serializable[] payload = {
                "Band type", "Recommended merchants",
                "Action", "Open retailer",
                "Position in band", position};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, payload);

        Intent intent = new Intent();
        intent.setClassName(CoreApplication.instance.getPackageName(),
                "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchant.getId());

        // The target screen finds the shared element by this transition name, so the image must
        // have one set.
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(section.activity, holder.image,
                        holder.image.getTransitionName());
        section.activity.startActivity(intent, activityOptions.toBundle());
    }
}
