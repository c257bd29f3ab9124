/*
 * Builds a horizontal band of discounted wines that the price agent found. loadData calls the
 * explore endpoint on the calling thread, using the user's currency and stored state. It converts
 * and saves the returned vintages and needs at least two of them. It then sets up a
 * PerfectBottleAdapter in imageSource, prefetches the best reviews and hands the adapter to the
 * callback. The remaining overrides supply the band's title, subtitle, sticker icon, bubble scheme
 * and name, and creating a view holder logs a band-shown event.
 */
package app.market.band2;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.sections.BandContext;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.actions.MarketBandBinder;
import app.market.band.GenericWineClubBinder;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public class PriceAgentTopListBand extends GenericWineClubBinder<PerfectBottleAdapter> { public final FragmentActivity activity;

    public PriceAgentTopListBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override public MarketBandType getBandType() {
        return MarketBandType.PRICE_AGENT_TOP_LIST;
    }

    @Override public synchronized void loadData(final BandCallback callback) throws IOException {
        // Only the currency and the stored "pref_key_state" value come from the user; every other
        // argument is a constant. An IOException from execute() is not caught here and reaches the
        // caller.
        Response<ExploreResult> result = ApiClient.getInstance().getApi().exploreUWPP(
                null, null, null, null, null, null, null, null, null, null, null, null,
                CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0,
                null, null, null, Boolean.TRUE,
                null, null, false,
                null, null, null,
                true, true, PriceAvailabilityType.vc).execute();
        if (result == null) {
            callback.onError();
            return;
        }
        // An HTTP error response ends the load with onError.
        if (!result.isSuccessful()) {
            callback.onError();
            return;
        }

        ExploreResult body = result.body();
        final List<Vintage> vintages;
        if (body == null) {
            callback.onError();
            return;
        } else
            vintages = VintageHelper.saveVintages(PriceAvailabilityHelper.buildExploreResult(body, true).vintages);
        // Fewer than two vintages, for example a single match, are reported as an error, so the
        // band is never shown with one wine.
        if (vintages == null || vintages.size() <= 1) {
            callback.onError();
            return;
        }

        // Each successful load replaces imageSource with a freshly configured adapter.
        imageSource = new PerfectBottleAdapter(
                activity,
                Analytics.Event.MARKET_ACTION_BAND,
                TrackingSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT,
                false);
        imageSource.vintages = vintages;
        imageSource.enabled = true;
        // The adapter is given this band's position in the market list.
        imageSource.selectedPosition = getBandPosition();
        imageSource.title = "Found by Soltator price agent";
        imageSource.activeSession = MarketBandType.PRICE_AGENT_TOP_LIST;
        // The best reviews are prefetched before the adapter is handed to the callback.
        ReviewHelper.prefetchBestReviews(vintages);
        callback.onSuccess(imageSource);
    }

    @Override public MarketBandBinder.MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        MarketBandBinder.MarketBandViewHolder holder = super.onCreateViewHolder(parent);
        // Logged each time a view holder is created, not on each bind.
        CoreApplication.instance.logEventWithPayload(
           Analytics.Event.MARKET_SHOW_BAND, "Band type", "Found by Soltator price agent");
        return holder;
    }

    @Override public String getSubtitle() {
        return activity.getString(R.string.price_agent_top_list_subtitle);
    }

    @Override public int getImageResId() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override public String getTitle() {
        return activity.getString(R.string.found_by_soltator_price_agent);
    }

    @Override public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPAVINE;
    }

    @Override public String getName() {
        return "Found by Soltator price agent";
    }
}
