/*
 * On click, forwards the vintage and price availability it was built with to the given
 * BuyItemAdapter's openTalleLia.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class VintagePriceTapListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;
    public final Vintage vintage;
    public final PriceAvailabilityBackend priceAvailability;

    public VintagePriceTapListener(BuyItemAdapter buyItemAdapter, Vintage vintage, PriceAvailabilityBackend priceAvailabilityBackend) {
        this.adapter = buyItemAdapter;
        this.vintage = vintage;
        this.priceAvailability = priceAvailabilityBackend;
    }

    @Override
    public final void onClick(View view) {
        // The view argument goes unused; the call depends only on the three final fields.
        this.adapter.openTalleLia(this.vintage, this.priceAvailability);
    }
}
