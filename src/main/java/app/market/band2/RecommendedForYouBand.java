/*
 * Loads up to 20 personal vintage recommendations, limited to the default price range, and turns
 * them into a PerfectBottleAdapter. That adapter becomes the band's single item. Loading saves the
 * vintages, starts price-availability and review prefetches, and then reports the adapter to the
 * callback; binding installs it into the band's inner RecyclerView. The header uses the current
 * user's first name and profile image, and the profile view opens preferences when tapped.
 */
package app.market.band2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.callbacks.BandCallback;
import app.market.actions.MarketBandBinder;
import app.market.band.GenericWineClubBinder;
import d.v.reviews.cache.ReviewHelper;
import app.bands.MarketBandType;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.checkout.util.CheckoutUtils;
import app.sections.BandContext;
import retrofit2.Response;
import retrofit2.Call;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendedForYouBand extends GenericWineClubBinder {
	public final FragmentActivity activity;

	public RecommendedForYouBand(BandContext context, FragmentActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public MarketBandType getBandType() {
		return MarketBandType.RECOMMENDED_FOR_YOU;
	}

	@Override
	public synchronized void handleError(BandCallback callback) throws IOException {
		// With no stored price range, both bounds below are null.
		PriceRange range = BaseBand.loadPriceRange();

		Float minPrice = range != null ? Float.valueOf(range.defaults.minimum) : null;
		Float maxPrice = range != null ? Float.valueOf(range.defaults.maximum) : null;
		// execute() is synchronous and blocks the calling thread until the response arrives, so
		// this method must not run on the UI thread.
		Call vintageRecommendations = ApiClient.getInstance().getApi().getUserVintageRecommendations(CoreApplication.getCurrentUserId(), minPrice, maxPrice, 20);
		Response response = vintageRecommendations.execute();

		// A failed call or an empty list both end in onError, so the band is only reported when it
		// has at least one vintage.
		if (response.isSuccessful() && ((List) response.body()).size() > 0) {

			PerfectBottleAdapter adapter =
				new PerfectBottleAdapter(
					activity,
					Analytics.Event.MARKET_ACTION_BAND,
					TrackingSource.MARKET_RECOMMENDED_FOR_YOU_ML,
					false,
					activity.getSupportFragmentManager());
			// The saved list returned here feeds the adapter, the id list and the review prefetch.
			List<Vintage> vintages = VintageHelper.saveVintages((List) response.body());

			// Add the saved vintages to the adapter.
			List<Vintage> adapterVintages = adapter.vintages;
			// If the adapter exposes no list, its vintages are left as they are, but ids are still
			// collected and reviews still prefetched.
			if (adapterVintages != null) {
				adapterVintages.addAll(vintages);
				adapter.refreshVintages(); adapter.notifyDataSetChanged();
			}

			// Sized to the vintage count, because exactly one id is added per vintage.
			ArrayList<Long> ids = new ArrayList<>(vintages.size());
			for (Vintage vintage : vintages) {
				ids.add(vintage.getId());
			}

			// Fetches prices for the same ids shown in the list.
			PriceAvailabilityHelper.fetchPriceAvailabilities(ids);

			adapter.loaded = true;
			// Uses this band's getSafeCount as the adapter's selectedPosition.
			adapter.selectedPosition = getSafeCount();

			ReviewHelper.prefetchBestReviews(vintages);

			callback.onLoaded(adapter);
		} else {
			callback.onError();
		}
	}

	@Override
	public MarketBandBinder.MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {

		MarketBandBinder.MarketBandViewHolder marketBandViewHolder = super.onCreateViewHolder(parent);

		// Logs the band impression when the view holder is created, not on each bind.
		CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND, new Serializable[]{"Band type", "Recommended for you - ML", "Position of the band", marketBandViewHolder.getAdapterPosition(), "Layout", "Perfect Bottles"});

		return marketBandViewHolder;
	}

	@Override
	public boolean isBadgeVisible() {
		return true;
	}

	@Override
	public String getSubtitle() {
		return activity.getString(R.string.recommended_for_you_subtitle);
	}

	@Override
	public Uri getProfileImageUri() {
		// Returns null when there is no user, no image id, or addScheme gives an empty string.
		User me = MainApplication.getCurrentUser();
		if (me != null && !TextUtils.isEmpty(me.getImage_id())) {
			String uri = CheckoutUtils.addScheme(me.getImage_id());
			if (!TextUtils.isEmpty(uri)) {
				return Uri.parse(uri);
			}
		}
		return null;
	}

	@Override
	public String getTitle() {
		// Falls back to an empty string, which selects the generic title without a name.
		String name = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
		if (!TextUtils.isEmpty(name)) {
			return activity.getString(R.string.recommended_for_you_user_title, name);
		} else {
			return activity.getString(R.string.recommended_for_you_title);
		}
	}

	@Override
	public View.OnClickListener getProfileClickListener(ImageView imageView) {
		return new OpenPreferencesClickListener(this, imageView);
	}

	@Override
	public BubblesTextureView.Scheme getScheme() {
		return BubblesTextureView.Scheme.CASETTA;
	}

	@Override
	public int getProfileImageRes() {
		return R.drawable.ic_user_placeholder_round;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		MarketBandBinder.MarketBandViewHolder bandViewHolder = (MarketBandBinder.MarketBandViewHolder) holder;
		// The item here is the PerfectBottleAdapter that handleError passed to onLoaded.
		bandViewHolder.recyclerView.setAdapter((PerfectBottleAdapter) getItem(position));

	}

	@Override
	public String getBandTitle() {
		return "Recommended for you - ML";
	}
}
