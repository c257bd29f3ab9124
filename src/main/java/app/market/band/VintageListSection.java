/*
 * Base for vintage list bands in a recycler. A band shows one row while visible, tracks started
 * and canceled state for lazy loading, and can own a PerfectBottleAdapter holding its vintages.
 * When the list stops scrolling, loadDealPrices splits the visible vintages into those with a deal
 * id and those without. Missing deals are fetched and their rows redrawn by DealsLoadCallback,
 * while the other vintages have their best reviews loaded. Subclasses report results through
 * notifySuccess or notifyError, and both only log once cancel has run.
 */
package app.market.band;

import android.util.Log;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.listeners.VintageListAdapter;
import app.loading.LazyLoadTask;
import app.loader.LoadCallback;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.TrackingSource;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class VintageListSection<T extends RecyclerView.ViewHolder> extends ListItem<T> implements LazyLoadTask {

    public static final String TAG;

    /**
     * Set by onStart and cleared by onStop; getStatus reports it as 1 or 0.
     */
    public boolean started;

    /**
     * Set by cancel or onDestroy and never cleared here, so every later notification is only
     * logged.
     */
    public boolean canceled;

    /**
     * Must be set before notifyError or notifySuccess runs on an uncanceled band, because both
     * call it directly.
     */
    public LoadCallback callback;

    /**
     * Created by setupAdapter. While it is null, loadDealPrices works on an empty list and sends
     * no requests.
     */
    public PerfectBottleAdapter adapter;

    public FragmentActivity activity;

    public FragmentManager fragmentManager;

    /**
     * Vintage ids dropped by removeExcluded. They are added by excludeCartItems and never cleared
     * here.
     */
    public Set<Long> excludedIds = new HashSet<>();

    public final AdapterConfig sectionAdapter;

    static {
        TAG = "k0";
    }

    public VintageListSection(AdapterConfig adapterConfig) {
        super(adapterConfig);
        this.sectionAdapter = adapterConfig;
    }

    public void addScrollListener(RecyclerView recyclerView) {
        // The null cache makes loadDealPrices fall back to each vintage's own market price.
        recyclerView.addOnScrollListener(new DealsScrollListener(this, null));
    }

    public String getListName(VintageListAdapter perfectBottleAdapter) {
        // A null argument fails the instanceof test and gets Labels.
        if (perfectBottleAdapter instanceof PerfectBottleAdapter) {
            return "Perfect Bottles";
        }
        return "Labels";
    }

    /** The sections load in load or in loadData (which the list calls); none has nothing to load. */
    @Override
    public void load(LoadCallback callback) throws IOException {
        // Calls onError at once, so a loader sees this band as failed unless a subclass overrides
        // load.
        callback.onError();
    }

    /** A section shows its one row while it is visible. */
    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    /** The sections make and bind their row in createViewHolder and bindViewHolder. */
    @Override
    public T onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(T holder, int position) {
    }

    /** The bands' names for getListName. */
    public String getTypeName(VintageListAdapter adapter) {
        return getListName(adapter);
    }

    public String getLayoutName(VintageListAdapter adapter) {
        return getListName(adapter);
    }

    public int countItems() {
        return this.sectionAdapter.positionInAdapter(this, 0);
    }

    public List<Vintage> removeExcluded(List<Vintage> list) {
        // Returns the same list object, changed in place. Null lists, empty lists and an empty
        // exclusion set pass through unchanged.
        if (list != null && !list.isEmpty() && !this.excludedIds.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (this.excludedIds.contains(list.get(i).getId())) {
                    // After a removal the next element slides into index i, so i and size step
                    // back to check it again. For ids 1, 2 and 3 with 2 excluded, index 1 is
                    // checked twice and the list ends as 1 and 3.
                    list.remove(i);
                    i--;
                    size--;
                }
            }
        }
        return list;
    }

    @Override
    public void cancel() {
        this.canceled = true;
    }

    public void excludeCartItems(CartBackend cartBackend) {
        if (cartBackend != null && cartBackend.items != null) {
            for (CartItemBackend cartItemBackend : cartBackend.items) {
                // Duplicate ids collapse in the set, and a cart without items adds nothing.
                this.excludedIds.add(cartItemBackend.vintage.getId());
            }
        }
    }

    @Override
    public int getStatus() {
        // Evaluates to 1 when started and to 0 otherwise, and the next line returns that value
        // unchanged.
        int status = this.started ? 1 : 0;
        return status == 0 ? 0 : status;
    }

    /**
     * Positions firstPosition to lastPosition are inclusive; for 3 to 7 both collections are sized for 5 entries.
     */
    public void loadDealPrices(int firstPosition, int lastPosition, LongSparseArray<PriceAvailabilityResponse.Price> lruCache) {
        VintageListAdapter listAdapter = this.adapter;
        List<Vintage> vintages = listAdapter != null ? listAdapter.getVintages() : Collections.emptyList();
        ArrayList<Vintage> vintagesWithoutDeal = new ArrayList<>((lastPosition - firstPosition) + 1);
        // Positions of visible vintages that already carry a deal price, keyed to the deal id
        SparseArrayCompat<Long> dealIdsByPosition = new SparseArrayCompat<>((lastPosition - firstPosition) + 1);
        int position = firstPosition;
        while (position <= lastPosition) {
            // Positions past the end of the list are skipped, so a range beyond the data, or an
            // empty list, adds nothing.
            if (vintages.size() > position) {
                Vintage vintage = vintages.get(position);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // A cached price whose type is xdo takes priority, and its id becomes this
                // position's deal id.
                if (lruCache != null && lruCache.containsKey(vintage.getId()) && lruCache.get(vintage.getId()) != null && PriceAvailabilityType.xdo == lruCache.get(vintage.getId()).type) {
                    dealIdsByPosition.put(position, lruCache.get(vintage.getId()).id);
                } else if (lruCache != null || priceAvailability == null || priceAvailability.getMarketPrice() == null || PriceAvailabilityType.xdo != priceAvailability.getMarketPrice().getType()) {
                    vintagesWithoutDeal.add(vintage);
                } else {
                    dealIdsByPosition.put(position, priceAvailability.getMarket_price_id());
                }
            }
            position++;
        }
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        ArrayList dealPositions = new ArrayList();
        ArrayList missingDealIds = new ArrayList();
        // Every deal position is recorded for redrawing, but only ids not yet in the shared deal
        // cache are requested.
        for (int index = 0; index < dealIdsByPosition.size(); index++) {
            dealPositions.add(Integer.valueOf(dealIdsByPosition.keyAt(index)));
            if (!VintageListAdapter.dealCache.containsKey(dealIdsByPosition.valueAt(index))) {
                missingDealIds.add(dealIdsByPosition.valueAt(index));
            }
        }
        if (!missingDealIds.isEmpty() && this.adapter != null) {
            // The country fills both of the first two arguments. A state is added only for the us
            // country code and is null otherwise.
            ApiClient.getInstance().getApi().getDeals(countryCode, countryCode, "us".equals(countryCode) ? CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null) : null, 0, missingDealIds).enqueue(new DealsLoadCallback(this, dealPositions, this.adapter));
        }
        // Reviews are loaded for the vintages without deals even when no deal request was sent.
        if (this.adapter != null) {
            this.adapter.pricesVisible = true;
            ReviewHelper.loadBestReviews(this.adapter, vintagesWithoutDeal);
        }
    }

    public void notifyError() {
        if (!this.canceled) {
            // A canceled band logs a warning instead of calling back.
            this.callback.onError();
        } else {
            Log.w(TAG, "Can't call onError as binder has been canceled");
        }
    }

    public void notifySuccess() {
        if (!this.canceled) {
            this.callback.onSuccess();
        } else {
            Log.w(TAG, "Can't call onSuccess as binder has been canceled");
        }
    }

    /** The list's lifecycle, forwarded to each band; a destroyed band drops its pending load. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Destroying cancels the band, so a load that finishes afterwards only logs.
        cancel();
    }

    @Override
    public void onStart() {
        this.started = true;
    }

    @Override
    public void onStop() {
        this.started = false;
    }

    public void setupAdapter(List<Vintage> list, FragmentActivity fragmentActivity, FragmentManager exploreTracker, Analytics.Event event, TrackingSource screenSource) {
        // Each call replaces any previous adapter with a new one built from the given activity,
        // event, source and fragment manager.
        PerfectBottleAdapter perfectBottleAdapter = new PerfectBottleAdapter(fragmentActivity, event, screenSource, false, exploreTracker);
        this.adapter = perfectBottleAdapter;
        List<Vintage> vintages = perfectBottleAdapter.vintages;
        if (vintages != null) {
            // The given vintages are appended to the adapter's own list, then refreshVintages and
            // a full data-set change update the rows. If the adapter has no list, nothing is
            // added.
            vintages.addAll(list);
            perfectBottleAdapter.refreshVintages(); perfectBottleAdapter.notifyDataSetChanged();
        }
    }
}
