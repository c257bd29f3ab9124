/*
 * Loads promotional offers for a market band. It first fetches the country manager for the user's
 * country, then runs an explore query, saves the returned vintages and wraps up to ten of them in
 * an ExploreResultsAdapter passed to PromoCallbacks. Both load methods use execute(), which
 * blocks, so they must run off the Android main thread; an IOException propagates to the caller
 * without either callback firing. activity, listConfig, viewMode and categoryId are read during
 * loading and binding, so they must be set first. bindPromoHolder wires the horizontal offers list
 * and its click listeners.
 */
package app.market.actions;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.api.ApiClient;
import app.bands.MarketBandType;
import app.checkout.util.CheckoutUtils;
import app.market.adapters.ExploreResultsAdapter;
import d.v.m0.model.Flag;
import app.recyclerview.decorations.HorizontalSpacingDecoration;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromoController {

    /**
     * Log tag used when the read-more listener cannot be created.
     */
    public String logTag;
    /**
     * Needed by loadPromoOffers and bindPromoHolder for the adapter, fragment manager, strings and
     * spacing.
     */
    public FragmentActivity activity;
    public MarketBandType listConfig;
    /**
     * Same 0/1/2 end-of-list sequence as MarketBandBinder.loadState, kept separately for the
     * offers list.
     */
    public int loadMoreState = 0;

    public String country;
    public CountryManager countryManager;
    /**
     * Passed to the adapter as selectedPosition.
     */
    public int viewMode;
    /**
     * When set, sent as a single-element category filter; null sends no filter.
     */
    public Long categoryId;


    public void loadCountryManager(PromoCallbacks callbacks) throws IOException {
        country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // Cleared first so a failed lookup never leaves an earlier manager in place.
        countryManager = null;
        if (country != null) {
            // A synchronous call; a network IOException is thrown from here instead of reaching
            // onError.
            Response<CountryManager> countryManagerResponse = ApiClient.getInstance()
                    .getApi()
                    .getCountryManager(country, country, state)
                    .execute();
            if (countryManagerResponse.isSuccessful()) {
                countryManager = countryManagerResponse.body();
                if (countryManager != null) {
                    // Offers are loaded only after a non-null manager arrives. Every other outcome
                    // ends in onError.
                    loadPromoOffers(callbacks);
                    return;
                }
            }
        }
        callbacks.onError();

    }

    public void loadPromoOffers(PromoCallbacks callbacks) throws IOException {
        // Arguments are positional, so their order must match the API method exactly. Category,
        // currency, state, the 0, the false, the two trues and PriceAvailabilityType.xdo are the
        // only non-null values.
        Response<ExploreResult> exploreResultsResponse = ApiClient.getInstance().getApi()
                .exploreUWPP(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        categoryId != null ? Collections.singletonList(categoryId) : null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        CheckoutUtils.getUserCurrency(),
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        true,
                        PriceAvailabilityType.xdo)
                .execute();
        if (exploreResultsResponse != null && exploreResultsResponse.isSuccessful()) {
            ExploreResult exploreResult = exploreResultsResponse.body();
            if (exploreResult != null) {

                // Produces the vintages plus a map of prices keyed by vintage id, which is read
                // below.
                PriceAvailabilityHelper.ExplorePriceResult explorePriceResult = PriceAvailabilityHelper.buildExploreResult(exploreResult, true);

                // The saved vintages are used from here on, and an empty result leads to onError.
                List<Vintage> vintageList = VintageHelper.saveVintages(explorePriceResult.vintages);
                LongSparseArray<PriceAvailabilityResponse.Price> topCheckoutPricesForVintages = new LongSparseArray<>(10);
                if (!vintageList.isEmpty()) {
                    List<Long> vintageIds = new ArrayList<>();
                    for (Vintage vintage : vintageList) {
                        // Vintages without a price are still shown; they just have no entry in the
                        // price map.
                        PriceAvailabilityResponse.Price price = explorePriceResult.prices.get(vintage.getId());
                        if (price != null) {
                            vintageIds.add(price.id);
                            topCheckoutPricesForVintages.put(vintage.getId(), price);
                        }
                    }

                    ExploreResultsAdapter offersAdapter = new ExploreResultsAdapter(activity, activity.getSupportFragmentManager(), TrackingSource.MARKET_DEALS);
                    offersAdapter.priceAvailabilities = topCheckoutPricesForVintages;
                    offersAdapter.prefetchCount = 1;
                    offersAdapter.analyticsSource = "Promo offers";
                    // At most ten offers are shown: 25 vintages give subList(0, 10), while 4 give
                    // all 4.
                    offersAdapter.addVintages(vintageList.subList(0, Math.min(10, vintageList.size())));
                    offersAdapter.isOnlineView = true;
                    offersAdapter.showMedianPrices = true;
                    offersAdapter.setPriceAvailabilities(topCheckoutPricesForVintages);
                    offersAdapter.selectedPosition = viewMode;
                    offersAdapter.filterType = listConfig;
                    // The currency is left unset when the result carries no market.
                    if (exploreResult.market != null) {
                        offersAdapter.currency = exploreResult.market.currency;
                    }

                    // Returning here keeps onError from also firing after a successful load.
                    callbacks.onOffersLoaded(offersAdapter);

                    return;
                }
            }
        }

        callbacks.onError();

    }

    /**
     * Call this once per holder. A second call would add spacing and a scroll listener again, and
     * a new LinearSnapHelper throws IllegalStateException when the list already has a fling
     * listener.
     */
    public PromoViewHolder bindPromoHolder(final PromoViewHolder holder) {
        holder.offersList.setNestedScrollingEnabled(false);
        holder.offersList.setHasFixedSize(true);
        holder.offersList.addItemDecoration(new HorizontalSpacingDecoration(activity, 12));

        new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(holder.offersList);

        holder.offersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) holder.offersList.getLayoutManager();
                    // The list must have an adapter before it scrolls, since getAdapter() is used
                    // without a null check.
                    boolean isLastVisible = layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
                    if (isLastVisible) {
                        if (loadMoreState == 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(false));
                            loadMoreState = 1;
                        } else if (loadMoreState == 1) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(true));
                            loadMoreState = 2;
                        }
                    } else {
                        loadMoreState = 0;
                    }
                }
            }
        });

        // If no country manager has loaded, the description slot in the string is filled with an
        // empty string.
        holder.subtitleView.setText(activity.getString(R.string.hand_picked_offer_country_manager_short_description_and_read, countryManager != null ? countryManager.short_description : ""));
        // If the read-more listener cannot be built, the warning is logged and the subtitle is
        // left without a click listener.
        try {
            holder.subtitleView.setOnClickListener(new ReadMoreClickListener(PromoController.this, holder));
        } catch (Resources.NotFoundException exception) {
            Log.w(this.logTag, "NotFoundException: " + exception);
        }

        holder.showAllButton.setOnClickListener(new BandPromoClickListener(PromoController.this, holder));

        return holder;
    }

    public static class PromoViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView offersList;
        public TextView subtitleView;
        public TextView titleView;
        public TextView showAllButton;

        public PromoViewHolder(View itemView) {
            super(itemView);

            offersList = itemView.findViewById(R.id.wines);
            titleView = itemView.findViewById(R.id.promos_title);
            subtitleView = itemView.findViewById(R.id.promos_subtitle);
            ImageView profileImage = itemView.findViewById(R.id.expert_picture);
            showAllButton = itemView.findViewById(R.id.show_all);

        }
    }

    /**
     * A load that completes without throwing calls exactly one of these methods.
     */
    public interface PromoCallbacks {

        void onOffersLoaded(ExploreResultsAdapter offersAdapter);

        void onError();
    }

}
