/*
 * Retrofit callback for the wine highlights request of the TalleLia screen. Every outcome ends in
 * loadCheckoutPrices with the two ids the callback was created with, so the checkout price step
 * runs whether or not highlights arrived.
 */
package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class TalleLiaCallback implements Callback<List<WineHighlightBackend>> {
    public final TalleLiaActivity activity;
    public final long firstId;
    public final long secondId;

    public TalleLiaCallback(TalleLiaActivity talleLiaActivity, long firstId, long secondId) {
        this.activity = talleLiaActivity;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public void onFailure(Call<List<WineHighlightBackend>> call, Throwable t) {
        TalleLiaActivity.loadCheckoutPrices(this.activity, this.firstId, this.secondId, null);
    }

    @Override
    public void onResponse(Call<List<WineHighlightBackend>> call, Response<List<WineHighlightBackend>> response) {
        // An unsuccessful response is treated like a failure: the list passed on is null, as in
        // onFailure.
        List list = response.isSuccessful() ? response.body() : null;
        TalleLiaActivity.loadCheckoutPrices(this.activity, this.firstId, this.secondId, list);
    }
}
