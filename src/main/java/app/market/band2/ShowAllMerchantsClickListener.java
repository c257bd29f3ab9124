/*
 * Logs a show-all-merchants action with the band's current position, then opens
 * AllMerchantsActivity from the owning section's activity.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;


import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.AllMerchantsActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class ShowAllMerchantsClickListener implements View.OnClickListener {
	public final MerchantSection owner;
	public final MerchantSection.MerchantViewHolder holder;

	public ShowAllMerchantsClickListener(MerchantSection owner, MerchantSection.MerchantViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		MerchantSection band = this.owner;

		// The position is read from the holder at click time; RecyclerView returns NO_POSITION
		// (-1) if the holder is no longer bound.
		CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Recommended merchants", "Action", "Show all merchants", "Position of the band", this.holder.getAdapterPosition()});
		band.activity.startActivity(new Intent(band.activity, AllMerchantsActivity.class));
	}
}
