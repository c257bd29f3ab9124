/*
 * Base for market bands: list sections that hold a synchronized list of items, make and bind their
 * rows through overridable hooks, report when they are shown, and load their content. Several
 * public methods only forward to another, so a subclass can override whichever name it uses.
 * onBindViewHolder goes to bindViewHolder and then onBind, and loadData goes to load(BandCallback)
 * and then load(LoadCallback). applyPriceAvailability splits a range of vintages between deal
 * refreshing and review loading.
 */
package app.market.band;

import app.sections.BandContext;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.loader.LoadCallback;
import app.market.actions.DealsLoader;
import app.bands.MarketBandType;
import d.v.reviews.cache.ReviewHelper;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BandAdapter<T, K extends RecyclerView.ViewHolder> extends ListItem<K> {

    /**
     * Capacity 50 is only the initial size, and the list grows as needed. getItem, getItems and
     * getItemCount are synchronized on the band, but getItems returns this same list object.
     */
    public final List<T> items = new ArrayList<>(50);
    /**
     * Holds the keys already reported by trackBandShown for as long as this band exists.
     */
    public final Set<Integer> shownBands = new HashSet<>();
    public AdapterConfig dataSource;

    public BandAdapter(BandContext dataSource) {
        super(dataSource);
        this.dataSource = dataSource;
    }

    public synchronized T getItem(int position) {
        return items.get(position);
    }

    public synchronized List<T> getItems() {
        return items;
    }

    /**
     * Asks the data source for this band's position in the adapter. Any exception from that lookup
     * yields 0, the same value as the first position.
     */
    public int getSafeCount() {
        int count = 0;
        try {
            count = dataSource.positionInAdapter(this, 0);
        } catch (Exception ignore) {}
        return count;
    }

    /** The bands' name for getSafeCount, the band's position in the list. */
    public int getBandPosition() {
        return getSafeCount();
    }

    public abstract MarketBandType getBandType();
    /** The bands name their title getTitle, getName or getAnalyticsName. */
    public String getBandTitle() {
        return getName();
    }

    public String getName() {
        return getAnalyticsName();
    }

    public String getAnalyticsName() {
        return getTitle();
    }

    public String getTitle() {
        return null;
    }

    /** The bands make their rows in createViewHolder. */
    @Override
    public K onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(K holder, int offset) {
        bindViewHolder(holder, offset);
    }

    /** The bands bind their rows here (or in onBind). */
    public void bindViewHolder(K holder, int position) {
        onBind(holder, position);
    }

    public void onBind(K holder, int position) {
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    public View inflateView(int itemId, ViewGroup parent) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(itemId, parent, false);
    }

    /** The bands' name for trackBandShown. */
    public void trackShown(int position, Serializable... extraKeyValues) {
        trackBandShown(position, extraKeyValues);
    }

    // Each band type and position is tracked only once.
    public synchronized void trackBandShown(int position, Serializable... extraKeyValues) {
        // The key is the ordinal times 100 plus the position; for example, ordinal 3 at position 2
        // gives 302.
        final int hashCode = getBandType().ordinal() * 100 + position;
        if (!shownBands.contains(hashCode)) {
            shownBands.add(hashCode);
            Analytics.trackEvent(Analytics.Event.MARKET_SHOW_BAND, extraKeyValues,
                    "Band type", getBandTitle(),
                    "Position of the band", position);
        }
    }

    /**
     * Recovering from an error is just another full load through loadData.
     */
    public void handleError(BandCallback callback) throws IOException {
        loadData(callback);
    }

    /** The bands load their content here (or in load); the default has nothing to load. */
    public void loadData(BandCallback callback) throws IOException {
        load(callback);
    }

    public void load(final BandCallback callback) throws IOException {
        // Wraps the band callback in a LoadCallback, forwarding each of the three outcomes
        // unchanged.
        load(new LoadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onLoaded(Object result) {
                callback.onLoaded(result);
            }
        });
    }

    /** The bands that report through a LoadCallback load here. */
    public void load(LoadCallback callback) throws IOException {
        // Reports failure at once, so a band that overrides none of the load steps gets onError
        // from loadData.
        callback.onError();
    }

    // Vintages with a deal price get their price id collected; the others get their reviews loaded.
    public void applyPriceAvailability(final int fromPosition, final int toPosition, final RecyclerView.Adapter adapter, final List<Vintage> vintages, final androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        // Capacity is the size of the inclusive range; for example, 4 to 9 gives 6. Positions past
        // the end of vintages are skipped.
        final ArrayList<Vintage> vintageArrayList = new ArrayList<>(toPosition - fromPosition + 1);
        final androidx.collection.SparseArrayCompat<Long> priceAvailabilityArray = new androidx.collection.SparseArrayCompat<>(toPosition - fromPosition + 1);
        for (int i = fromPosition; i <= toPosition; i++) {
            if (vintages.size() > i) {
                final Vintage vintage = vintages.get(i);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // When a price map is given, it alone decides: a vintage whose price entry has
                // type xdo is recorded at its position with that price's id. Only when no map is
                // given at all does the vintage's own market price decide, in the same way. Every
                // other vintage goes to review loading.
                if (prices != null && prices.containsKey(vintage.getId()) && prices.get(vintage.getId()) != null && PriceAvailabilityType.xdo == prices.get(vintage.getId()).type) {
                    priceAvailabilityArray.put(i, prices.get(vintage.getId()).id);
                } else if (prices == null && priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityType.xdo == priceAvailability.getMarketPrice().getType()) {
                    priceAvailabilityArray.put(i, priceAvailability.getMarket_price_id());
                } else {
                    vintageArrayList.add(vintage);
                }
            }
        }
        // Both loaders receive the adapter. The deal array is keyed by list position, and the
        // review list holds vintages in range order.
        DealsLoader.refreshDeals(adapter, priceAvailabilityArray);
        ReviewHelper.loadBestReviews(adapter, vintageArrayList);
    }
}
