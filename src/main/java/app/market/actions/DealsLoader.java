/*
 * Fetches deal prices for list rows whose ids are not yet in the shared static
 * VintageListAdapter.dealCache, stores each returned deal there, saves the vintages attached to
 * the deals, then asks the adapter to redraw the affected rows. The adapter reads the same cache
 * when rows rebind, so the notify step only shows new prices after the cache has been filled. The
 * request is asynchronous through Retrofit, and a failed call leaves the cache and the rows
 * unchanged.
 */
package app.market.actions;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.api.ApiClient;
import app.listeners.VintageListAdapter;
import app.vintage.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals fetching and caching for list to user
 */
public class DealsLoader {

    /**
     * Requests deals only for ids missing from VintageListAdapter.dealCache, but still refreshes
     * every position in positionsForLiId. If all ids are cached, no request is sent and no row is
     * notified.
     */
    public static void refreshDeals(final RecyclerView.Adapter adapter, SparseArrayCompat<Long> positionsForLiId) {
        // An unset country preference yields an empty string, which is then sent as both country
        // arguments.
        String currentCountryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        final ArrayList<Integer> positionsForPreRefresh = new ArrayList<>();
        // The same list under a final name, so the anonymous callback can capture it.
        final List<Integer> positionsForRefresh = positionsForPreRefresh;
        ArrayList<Long> liIdsForRefresh = new ArrayList<>();
        // Keys are adapter positions and values are ids. For {3→101, 5→202} with 101 already
        // cached, positions become [3, 5] and only [202] is requested.
        for (int i = 0; i < positionsForLiId.size(); i++) {
            positionsForRefresh.add(positionsForLiId.keyAt(i));
            if (!VintageListAdapter.dealCache.containsKey(positionsForLiId.valueAt(i))) {
                liIdsForRefresh.add(positionsForLiId.valueAt(i));
            }
        }

        if (!liIdsForRefresh.isEmpty() && adapter != null) {
            // The state is sent only for "us"; every other country sends null.
            String state = "us".equals(currentCountryCode) ? CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null) : null;
            ApiClient.getInstance().getApi().getDeals(currentCountryCode, currentCountryCode, state, 0, liIdsForRefresh)
                    .enqueue(new Callback<List<DealResponse>>() {
                        @Override
                        public void onResponse(Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
                            if (response.isSuccessful()) {
                                // A successful response is assumed to have a non-null body.
                                List<VintageBackend> vintagesBackend = new ArrayList<>(response.body().size());
                                for (DealResponse dealResponse : response.body()) {
                                    // Deals without a price are dropped. The cache is keyed by
                                    // price.id, so ids requested here are skipped on later calls
                                    // only if the response echoes them back as price ids.
                                    if (dealResponse != null && dealResponse.price != null) {
                                        VintageListAdapter.dealCache.put(dealResponse.price.id, dealResponse);
                                        if (dealResponse.vintage != null) {
                                            vintagesBackend.add(dealResponse.vintage);
                                        }
                                    }
                                }

                                // Runs even when no deal carried a vintage, with an empty list.
                                VintageHelper.saveVintages(vintagesBackend);

                                for (Integer position : positionsForRefresh) {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }

                        // A failure caches nothing, so the next refresh asks for the same ids
                        // again.
                        @Override
                        public void onFailure(Call<List<DealResponse>> call, Throwable t) {
                        }
                    });
        }
    }

}
