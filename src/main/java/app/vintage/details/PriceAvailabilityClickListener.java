/*
 * Click handler for a price or availability entry that passes its captured vintage and price data
 * to BuyItemAdapter.openTalleLia. Both values are fixed when the listener is built, so each entry
 * needs its own listener instance.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

final public class PriceAvailabilityClickListener implements View.OnClickListener {

    public final BuyItemAdapter host;
    public final Vintage vintage;
    public final PriceAvailabilityBackend priceAvailability;

    public PriceAvailabilityClickListener(final BuyItemAdapter host, final Vintage vintage, final PriceAvailabilityBackend priceAvailability) {
        this.host = host;
        this.vintage = vintage;
        this.priceAvailability = priceAvailability;
    }

    @Override
    public void onClick(final View view) {
        host.openTalleLia(vintage, priceAvailability);
    }
}
