/*
 * Shows the referral-program banner only when the remote flag referral_program is above zero.
 * Loading marks the band loaded and then either reports a placeholder item or an error. Binding
 * fills the message from the remote referral_percent_friend value. The action button's listener is
 * attached once, when the holder is created.
 */
package app.market.band2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.bands.MarketBandType;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;

/**
 * Band created to show the referal program banner
 */
public class ReferralBannerBand extends BandAdapter {

	public final Activity activity;
	public boolean loaded;

	public ReferralBannerBand(BandContext context, Activity activity) {
		super(context);

		this.activity = activity;
	}

	@Override
	public MarketBandType getBandType() {
		return MarketBandType.REFERRAL_BANNER;
	}

	@Override
	public void handleError(BandCallback callback) throws IOException {

		// Set before the flag check, so loaded is true even when the band reports an error.
		loaded = true;

		// A flag value of 0 or less disables the banner.
		boolean enabled = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.referral_program) > 0L;

		if (enabled) {

			// The item is a placeholder; everything shown comes from remote config at bind time.
			callback.onLoaded(new Object());
			CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND, new Serializable[]{"Band type", "Referral program"});

		} else {
			callback.onError();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ReferralBannerHolder referralHolder = (ReferralBannerHolder) holder;
		// Read on every bind, so the current config value is used; for example, 10 is passed as
		// the format argument of the message string.
		long referralPercent = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.referral_percent_friend);
		referralHolder.message.setText(activity.getString(R.string.refer_a_friend_banner_message, referralPercent));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

		ReferralBannerHolder referralBannerHolder = new ReferralBannerHolder(inflateView(R.layout.binder_referral_banner, parent));

		// Attached once per holder, because the listener needs only this band and not the bound
		// item.
		referralBannerHolder.action.setOnClickListener(new ReferralClickListener(this));

		return referralBannerHolder;
	}

	@Override
	public String getBandTitle() {
		return "Referral program";
	}

	public static class ReferralBannerHolder extends RecyclerView.ViewHolder {

		public TextView message;
		public Button action;

		public ReferralBannerHolder(View itemView) {
			super(itemView);

			message = itemView.findViewById(R.id.message);
			action = itemView.findViewById(R.id.action);
		}
	}
}
