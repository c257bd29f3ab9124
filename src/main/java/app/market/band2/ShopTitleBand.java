/*
 * Static shop title row that reports a placeholder item as soon as loading starts. When it is the
 * first row of the list it gets top padding, larger for the US country code, and at any other
 * position it gets none.
 */
package app.market.band2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.views.Util;

import app.api.ApiClient;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.bands.MarketBandType;
import app.sections.BandContext;

import java.io.IOException;

public class ShopTitleBand extends BandAdapter {

	public ShopTitleBand(BandContext context) {
		super(context);
	}

	@Override
	public MarketBandType getBandType() {
		return MarketBandType.SHOP_TITLE;
	}

	@Override
	public synchronized void handleError(BandCallback callback) throws IOException {
		// Loading always succeeds immediately, with no network call.
		callback.onLoaded(new Object());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ShopTitleHolder viewHolder = (ShopTitleHolder) holder;
		// Example: position 0 with country "US" gets 48dp, position 0 elsewhere gets 24dp, and any
		// later position gets 0.
		int padding = 24;

		if ("us".equalsIgnoreCase(ApiClient.getCountryCode())) {
			padding = 48;
		}

		// Padding is set on every bind, so a recycled holder moved away from the top loses it.
		int top = viewHolder.getAdapterPosition() == 0 ? Util.dpToPx(viewHolder.itemView.getContext(), padding) : 0;
		viewHolder.itemView
			.setPadding(0, top, 0, 0);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ShopTitleHolder(inflateView(R.layout.shop_title, parent));
	}

	@Override
	public String getBandTitle() {
		return null;
	}

	public class ShopTitleHolder extends RecyclerView.ViewHolder {

		public ShopTitleHolder(View itemView) {
			super(itemView);
		}
	}
}
