/*
 * Click listener that holds a BuyItemAdapter, a vintage and its price availability, and hands the
 * last two to the adapter's openTalleLia when clicked.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class VintagePriceClickListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;
    public final Vintage vintage;
    public final PriceAvailabilityBackend priceAvailability;

    public VintagePriceClickListener(BuyItemAdapter buyItemAdapter, Vintage vintage, PriceAvailabilityBackend priceAvailabilityBackend) {
        this.adapter = buyItemAdapter;
        this.vintage = vintage;
        this.priceAvailability = priceAvailabilityBackend;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the values captured at construction are passed on.
        this.adapter.openTalleLia(this.vintage, this.priceAvailability);
    }
}
