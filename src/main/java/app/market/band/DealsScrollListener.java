/*
 * Each time a vintage list stops scrolling, starts loading deal prices for the rows on screen. It
 * passes the first and last visible positions and its price cache to the owning section.
 */
package app.market.band;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public class DealsScrollListener extends RecyclerView.OnScrollListener {

    public final VintageListSection section;

    /**
     * May be null, as when the section adds this listener itself. The section then decides deals
     * from each vintage's own market price.
     */
    public final LongSparseArray<PriceAvailabilityResponse.Price> priceCache;

    public DealsScrollListener(VintageListSection section, LongSparseArray<PriceAvailabilityResponse.Price> lruCache) {
        this.section = section;
        this.priceCache = lruCache;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Skipping the moving states avoids a price request for
        // every frame of a fling.
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Visible-range lookups need a LinearLayoutManager, so with any other layout
                // manager nothing is loaded.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    this.section.loadDealPrices(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition(), this.priceCache);
                }
            } catch (Exception e) {
                // Any exception while loading is reported and swallowed, so a scroll event does
                // not crash the list.
                CoreApplication.instance.reportError(e);
            }
        }
    }
}
