/*
 * Receives a price availability result and passes its vintages map to the order history items
 * adapter, then refreshes that adapter so rows redraw with the new data.
 */
package app.market.adapters;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.vintage.PriceAvailabilityHelper;

import java.util.HashMap;

public final class PriceAvailabilityReceiver implements PriceAvailabilityHelper.PriceAvailabilityCallback {

    public final OrderHistoryAdapter presenter;

    public PriceAvailabilityReceiver(OrderHistoryAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        OrderHistoryAdapter presenter = this.presenter;
        // A null response is replaced by an empty HashMap rather than stored as null.
        presenter.itemsAdapter.priceAvailabilities =
                priceAvailabilityResponse != null
                        ? priceAvailabilityResponse.vintages
                        : new HashMap<>();
        presenter.itemsAdapter.refresh();
    }
}
