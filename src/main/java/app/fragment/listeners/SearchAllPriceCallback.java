/*
 * Price-availability callback for one page of search results: when prices arrive, it redraws that
 * page's rows in the fragment's adapter, but only if the adapter already holds them.
 */
package app.fragment.listeners;

import app.sections.BandContext;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.vintage.PriceAvailabilityHelper;

import java.util.List;

public final class SearchAllPriceCallback implements PriceAvailabilityHelper.PriceAvailabilityCallback {
    public final SearchAllSoltatorFragment fragment;
    public final long page;
    public final List items;

    public SearchAllPriceCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, long page, List items) {
        this.fragment = searchAllSoltatorFragment;
        this.page = page;
        this.items = items;
    }

    @Override
    public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        SearchAllSoltatorFragment searchAllSoltatorFragment = this.fragment;
        long page = this.page;
        List items = this.items;
        BandContext adapter = searchAllSoltatorFragment.adapter;
        // Skips the redraw when the adapter is null or shorter than the page end; e.g. page 2 with
        // page size 20 and 5 items needs at least 45 rows.
        if (adapter != null && adapter.getItemCount() >= (page * searchAllSoltatorFragment.pagingHelper.getPageSize()) + items.size()) {
            // The start is page times page size, cast to int, e.g. 40 for page 2 with size 20; the
            // count is the item count.
            searchAllSoltatorFragment.adapter.notifyItemRangeChanged((int) (page * searchAllSoltatorFragment.pagingHelper.getPageSize()), items.size());
        }
    }
}
