/*
 * Builds a market band of wines from one of the user's interested preferences, limited to a single
 * merchant. load fetches the user's preference profile, saves it, shuffles the interested entries
 * and hands them to the subclass's applyPreferences. That method fills the shared fields: the id
 * lists, title, image location and grape data. load then runs an explore search with those fields;
 * when it finds at least two matches it sets up the vintage adapter and reports success, and every
 * other checked path reports an error. getTitle, getBackgroundImageUri and getScheme read the same
 * fields, so their values depend on what applyPreferences set.
 */
package app.market.bands;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.views.BubblesTextureView;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.loader.LoadCallback;
import app.listeners.VintageListAdapter;
import app.market.band.BaseMarketBandBinder;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.vintage.WinePreferenceSaver;

import retrofit2.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractPreferenceBand extends BaseMarketBandBinder {
    /**
     * Filled by a subclass's applyPreferences; null leaves the band without a background image.
     */
    public String imageLocation;
    public String title;
    public final long merchantId;
    /**
     * These start empty; a subclass replaces one of them with a single-id list, and all three go
     * to the explore search as filters.
     */
    public List<Long> styleIds = new ArrayList();
    public List<Long> grapeIds = new ArrayList();
    public List<Long> regionIds = new ArrayList();
    /**
     * Drives getScheme; when it is null, getScheme returns null.
     */
    public GrapeDeepdive grapeDeepdive;
    /**
     * Null unless applyPreferences sets it; passed as it is to the explore search.
     */
    public GrapeFilter grapeFilter;
    public TrackingSource bandContext;

    /**
     * Should take at most one entry from the shuffled list and set the fields above from it; if it
     * picks nothing, load still runs the search with the fields left as they were.
     */
    public abstract void applyPreferences(List<UserWinePreferenceBackend> preferences);

    public AbstractPreferenceBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig);
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.bandContext = trackingSource;
    }

    @Override
    public Uri getBackgroundImageUri() {
        String imageLocation = this.imageLocation;
        if (imageLocation != null) {
            // The stored location may lack a scheme, so one is added before parsing.
            return Uri.parse(CheckoutUtils.addScheme(imageLocation));
        }
        return null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void load(LoadCallback loadCallback) throws IOException {
        this.canceled = false;
        this.callback = loadCallback;
        // Both requests are blocking Retrofit execute calls, so load must run off the main thread;
        // an IOException from either one leaves this method without calling notifyError.
        Response response = ApiClient.getInstance().getApi().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        if (response.isSuccessful()) {
            WinePreferenceProfileBackend winePreferenceProfileBackend = (WinePreferenceProfileBackend) response.body();
            // The profile is saved before the code checks whether it has any interested entries.
            WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), winePreferenceProfileBackend);
            List<UserWinePreferenceBackend> interested = winePreferenceProfileBackend.interested;
            if (interested != null && !interested.isEmpty()) {
                // Subclasses take the first usable entry, so shuffling first lets a different
                // preference win on each load.
                Collections.shuffle(winePreferenceProfileBackend.interested);
                applyPreferences(winePreferenceProfileBackend.interested);
                if (this.styleIds != null || this.grapeIds != null || this.regionIds != null) {
                    // Filters by the subclass's ids and limits results to this one merchant, with
                    // the user's currency and the stored pref_key_state value added.
                    Response exploreResponse = ApiClient.getInstance().getApi().exploreUWPP(this.styleIds, null, null, this.grapeIds, null, this.regionIds, Collections.singletonList(this.merchantId), null, null, null, null, null, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, this.grapeFilter, null, null, null, false, null, null, null, false, false, null).execute();
                    if (exploreResponse.isSuccessful()) {
                        ExploreResult exploreResult = (ExploreResult) exploreResponse.body();
                        // A result with no market currency counts as a failure.
                        if (!(exploreResult == null || exploreResult.market.currency == null)) {
                            List<MatchBackend> matches = exploreResult.matches;
                            // At least two matches are needed; a single match ends in notifyError.
                            if (matches != null && matches.size() > 1) {
                                PriceAvailabilityHelper.ExplorePriceResult priceResult = PriceAvailabilityHelper.buildExploreResult(exploreResult, true);
                                setupAdapter(VintageHelper.saveVintages(priceResult.vintages), this.activity, this.fragmentManager, Analytics.Event.MARKET_ACTION_BAND, this.bandContext);
                                this.adapter.lastVintageId = this.merchantId;
                                this.adapter.loadCountry(true);
                                VintageListAdapter vintageListAdapter = this.adapter;
                                vintageListAdapter.selectable = true;
                                vintageListAdapter.marketPriceTypes = priceResult;
                                Analytics.Event event = Analytics.Event.MERCHANT_STOREFRONT_SHOW_BAND;
                                // The payload alternates keys and values: "Band type" maps to
                                // "Because you like", and "Layout" maps to the adapter's layout
                                // name.
                                Serializable[] payload = {"Band type", "Because you like", "Layout", getLayoutName(vintageListAdapter)};
                                CoreApplication.instance.logEventWithPayload(event, payload);
                                notifySuccess();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached by every failed check above: an unsuccessful response, an empty interested list,
        // a missing currency or fewer than two matches.
        notifyError();
    }

    // Colour scheme follows the wine colour of the loaded grape
    @Override
    public BubblesTextureView.Scheme getScheme() {
        GrapeDeepdive grapeDeepdive = this.grapeDeepdive;
        if (grapeDeepdive != null) {
            int color = grapeDeepdive.color;
            if (color == 2) {
                return BubblesTextureView.Scheme.CASH;
            }
            if (color == 3 || color == 4) {
                return BubblesTextureView.Scheme.RUBY;
            }
            // Any value other than 2 to 5, for example 1, falls back to GOLDEN.
            return color != 5 ? BubblesTextureView.Scheme.GOLDEN : BubblesTextureView.Scheme.CASETTA;
        }
        return null;
    }

    @Override
    public void bindViewHolder(MarketBandViewHolder marketBandViewHolder, int position) {
    }

    @Override
    public MarketBandViewHolder createViewHolder(ViewGroup viewGroup) {
        MarketBandViewHolder viewHolder = super.createViewHolder(viewGroup);
        addScrollListener(viewHolder.recyclerView);
        // The adapter exists only when load has already reached setupAdapter; in that case deal
        // prices are requested as soon as the view is created.
        if (this.adapter != null) {
            loadDealPrices(0, 3, null);
        }
        return viewHolder;
    }
}
