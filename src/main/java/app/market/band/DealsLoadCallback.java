/*
 * Receives the response to a deals request made for a vintage list. It stores each deal in the
 * shared deal cache keyed by its price id, saves the deals' vintages, and asks the adapter to
 * redraw the rows that were waiting on those deals.
 */
package app.market.band;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.listeners.VintageListAdapter;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsLoadCallback implements Callback<List<DealResponse>> {

    /**
     * Adapter positions, as Integer values, of the visible rows that have deal ids. Each one is
     * redrawn on success.
     */
    public final List positions;

    public final RecyclerView.Adapter adapter;

    public DealsLoadCallback(VintageListSection section, List list, RecyclerView.Adapter adapter) {
        this.positions = list;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
        if (response.isSuccessful()) {
            List<DealResponse> deals = response.body();
            // The body is read only after isSuccessful. Null deals and deals without a price are
            // skipped completely, because the cache key is the price id. A deal that has a price
            // but no vintage is still cached.
            ArrayList<VintageBackend> dealVintages = new ArrayList<>(deals.size());
            for (DealResponse dealResponse : deals) {
                if (dealResponse != null) {
                    CheckoutPrice price = dealResponse.price;
                    if (price != null) {
                        VintageListAdapter.dealCache.put(price.id, dealResponse);
                        VintageBackend vintage = dealResponse.vintage;
                        if (vintage != null) {
                            dealVintages.add(vintage);
                        }
                    }
                }
            }
            VintageHelper.saveVintages(dealVintages);
            // Every listed position is redrawn, including rows whose deal was already in the cache
            // before the request.
            for (Integer num : (List<Integer>) this.positions) {
                this.adapter.notifyItemChanged(num.intValue());
            }
        }
    }

    @Override
    public void onFailure(Call<List<DealResponse>> call, Throwable th) {
    }
}
