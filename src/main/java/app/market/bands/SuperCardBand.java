/*
 * Base for bands that each show one recommended vintage as a large card. A subclass supplies the
 * explore request and the card's icon, title, subtitle and analytics label. load runs the request,
 * keeps the first match whose vintage the given SeenVintageTracker has not yet seen, saves it, and
 * builds an ExploreResultsAdapter with its price and badge. The created holder hosts that adapter
 * in a nested list, and each bind attaches a SuperCardScrollListener that moves scrollState as the
 * user reaches the end.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import app.analytics.Analytics;
import app.loader.LoadCallback;
import app.market.adapters.ExploreResultsAdapter;
import app.market.band.VintageListSection;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SuperCardBand extends VintageListSection {
    /**
     * Static and therefore common to every super-card band; each subclass's instance initializer
     * overwrites it with its own class name.
     */
    public static String TAG66 = "s";
    public ExploreResultsAdapter resultsAdapter;
    public TrackingSource filter;
    public SeenVintageTracker seenTracker;

    public final long merchantId;

    /**
     * Written by SuperCardScrollListener, which posts a Flag event on each step from 0 to 1 and
     * from 1 to 2.
     */
    public int scrollState = 0; // 0 - not at end of recycler view, 1 - scrolled to end first time, 2 - scrolled to end second time

    public SuperCardBand(SeenVintageTracker seenVintageTracker, @NonNull AdapterConfig builder, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event trackingEvent, TrackingSource filter) {
        super(builder);
        this.seenTracker = seenVintageTracker;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.filter = filter;
    }

    /**
     * Called synchronously from load; a null or unsuccessful response makes load report an error.
     */
    public abstract Response<ExploreResult> fetchResults() throws IOException;

    @CallSuper
    @Override
    public void load(LoadCallback callback) throws IOException {
        canceled = false;
        this.callback = callback;

        Response<ExploreResult> response = fetchResults();
        if(response != null && response.isSuccessful()) {
            ExploreResult result = response.body();

            // An empty reply, a missing currency or no matches ends the load with an error before
            // any vintage is marked as seen.
            if (result == null || result.market.currency == null || result.matches == null || result.matches.isEmpty()) {
                notifyError();
                return;
            }

            // Find the first match whose vintage hasn't been shown yet
            List<Long> seenIds = seenTracker.getSeenVintageIds();
            MatchBackend match = null;
            for(MatchBackend m : result.matches) {
                // A null seen list counts every vintage as unseen. Example: matches for vintages
                // 10, 11 and 12, with 10 already seen, pick 11 and mark it, so a later band using
                // the same tracker skips it.
                if(m.vintage != null && (seenIds == null || !seenIds.contains(m.vintage.getId()))) {
                    seenTracker.markVintageSeen(m.vintage.getId());
                    match = m;
                    break;
                }
            }


            if(match != null) {
                // The result is cut down to the chosen match, so the price helper builds prices
                // for that vintage only.
                result.matches.clear();
                result.matches.add(match);

                PriceAvailabilityHelper.ExplorePriceResult explorePriceResult = PriceAvailabilityHelper.buildExploreResult(result, true);
                List<Vintage> vintages = VintageHelper.saveVintages(explorePriceResult.vintages);
                androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new androidx.collection.LongSparseArray<>(10);
                // If saving yields no vintages the card cannot be shown, so the load fails here
                // even though a match was found.
                if (vintages.isEmpty()) {
                    notifyError();
                    return;
                } else {
                    ArrayList<Long> priceIds = new ArrayList<>();
                    for (Vintage vintage : vintages) {
                        // Prices are looked up by vintage id; a vintage without a price is still
                        // shown but is absent from the price map.
                        PriceAvailabilityResponse.Price price = explorePriceResult.prices.get(vintage.getId());
                        if (price != null) {
                            priceIds.add(price.id);
                            priceMap.put(vintage.getId(), price);
                        }
                    }
                }
                resultsAdapter = new ExploreResultsAdapter(activity, activity.getSupportFragmentManager(), filter);
                resultsAdapter.merchantId = merchantId;
                resultsAdapter.priceAvailabilities = priceMap;
                resultsAdapter.prefetchCount = 1;
                resultsAdapter.analyticsSource = getAnalyticsLabel();
                resultsAdapter.addVintages(vintages);
                resultsAdapter.showMedianPrices = true;
                resultsAdapter.setPriceAvailabilities(priceMap);
                resultsAdapter.currency = result.market.currency;
                resultsAdapter.useLocalReviews = true;

                for(Vintage vintage : vintages) {
                    // Each vintage id is mapped to the subclass's title resource and to a pair of
                    // its icon and subtitle resources, which together make up the card's badge.
                    resultsAdapter.vintageCounts.put(vintage.getId(), getTitleRes());
                    resultsAdapter.badgeIcons.put(vintage.getId(), new androidx.core.util.Pair<>(getIconRes(), getSubtitleRes()));
                }

                notifySuccess();
                return;
            }
        }
        notifyError();
    }

    public abstract String getAnalyticsLabel();

    public abstract int getIconRes();

    public abstract int getSubtitleRes();
    public abstract int getTitleRes();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuperCardViewHolder superCardViewHolder = (SuperCardViewHolder) holder;

        // A new listener is added on every bind, replacing the one from the previous bind.
        if (superCardViewHolder.scrollListener != null) {
            superCardViewHolder.recyclerView.removeOnScrollListener(superCardViewHolder.scrollListener);
        }
        // The listener holds both this band and the holder, so it can read the adapter's item
        // count and update scrollState.
        superCardViewHolder.scrollListener = new SuperCardScrollListener(SuperCardBand.this, superCardViewHolder);
        superCardViewHolder.recyclerView.addOnScrollListener(superCardViewHolder.scrollListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.storefront_supercard_binder, parent, false);
        SuperCardViewHolder vh = new SuperCardViewHolder(view);
        // resultsAdapter is set by load, so the holder should be created after a successful load.
        vh.recyclerView.setAdapter(resultsAdapter);
        // The inner list takes no part in nested scrolling with the outer list and keeps a fixed
        // size.
        vh.recyclerView.setNestedScrollingEnabled(false);
        vh.recyclerView.setHasFixedSize(true);
        addScrollListener(vh.recyclerView);
        return vh;
    }

    public static class SuperCardViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        private RecyclerView.OnScrollListener scrollListener;

        public SuperCardViewHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * load reads the seen ids once before its loop and marks only the chosen vintage.
     */
    public interface SeenVintageTracker {
        List<Long> getSeenVintageIds();
        void markVintageSeen(long id);
    }
}
