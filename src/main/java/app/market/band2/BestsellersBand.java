/*
 * Loads the bestseller band from the explore API and shows it as a perfect-bottle list titled with
 * the user's state or country. handleError makes one blocking request, turns the result into
 * priced vintages and saves them. It stores a new adapter in imageSource before passing that
 * adapter to the callback. onError is called for an unsuccessful response, an empty body or no
 * saved vintages. An IOException from the request is thrown to the caller instead.
 */
package app.market.band2;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.actions.MarketBandBinder;
import app.market.band.GenericWineClubBinder;
import d.v.reviews.cache.ReviewHelper;
import app.sections.BandContext;
import app.ui.adapters.PerfectBottleAdapter;
import app.checkout.util.CheckoutUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class BestsellersBand extends GenericWineClubBinder<PerfectBottleAdapter> {
    public final FragmentActivity activity;

    public BestsellersBand(BandContext baseActionSection, FragmentActivity activity) {
        super(baseActionSection);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.BESTSELLERS;
    }

    /**
     * Synchronized, so concurrent loads on one band run one after another and each sets
     * imageSource in turn.
     */
    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        // The request passes the user's currency, the saved state preference (or null when none is
        // stored) and TopListFilter.VC; the other arguments are fixed nulls and constants.
        Response<ExploreResult> response =
                ApiClient.getInstance()
                        .getApi()
                        .exploreUWPP(null, null, null, null, null, null, null, null, null, null, null, null, CheckoutUtils.getUserCurrency(),
                                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null,
                                null, null, null, 0, null, null, null, true, null, null, false,  TopListFilter.VC, null, null, true, true, null)
                        .execute();
        if (response.isSuccessful() && (response.body() != null)) {
            // Builds priced vintages from the body; VintageHelper.saveVintages then returns the
            // list the band shows.
            PriceAvailabilityHelper.ExplorePriceResult priceResult = PriceAvailabilityHelper.buildExploreResult(response.body(), true);
            final List<Vintage> vintages = VintageHelper.saveVintages(priceResult.vintages);
            if (vintages != null && !vintages.isEmpty()) {
                imageSource = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_BESTSELLERS, false);
                imageSource.vintages = vintages;
                imageSource.selectable = true;
                imageSource.selectedPosition = getSafeCount();
                imageSource.activeSession = MarketBandType.BESTSELLERS;
                imageSource.title = "Bestsellers";
                ReviewHelper.prefetchBestReviews(vintages);
                callback.onLoaded(imageSource);
                return;
            }
        }
        callback.onError();
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        // Logs a show event for each holder created, not for each bind, using the position that
        // the new holder reports.
        MarketBandBinder.MarketBandViewHolder viewHolder = super.onCreateViewHolder(parent);
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.MARKET_SHOW_BAND,
                "Band type",
                "Bestsellers",
                "Position of the band",
                viewHolder.getAdapterPosition(),
                "Layout",
                "Perfect Bottles");
        return viewHolder;
    }

    @Override
    public String getTitle() {
        // A non-empty state code wins, and the title names the state; otherwise it names the
        // country from the country code.
        String userCountry = TextUtils.isEmpty(ApiClient.getStateCode()) ? CheckoutUtils.getCountryName(ApiClient.getCountryCode()) : CheckoutUtils.usStateName(ApiClient.getStateCode());
        return activity.getString(R.string.bestsellers_title, userCountry);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public String getBandTitle() {
        return "Bestsellers";
    }

}
