/*
 * Click handler on a super card that opens the quantity picker bottom sheet for the card's
 * vintage, tagged with the today-super-card tracking source.
 */
package app.market.band2;

import android.view.View;

import app.vintage.TrackingSource;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class QuantityClickListener implements View.OnClickListener {

    public final SupercardAdapter adapter;
    public final PriceAvailabilityBackend priceAvailability;

    public QuantityClickListener(SupercardAdapter adapter, PriceAvailabilityBackend priceAvailability) {
        this.adapter = adapter;
        this.priceAvailability = priceAvailability;
    }

    @Override
    public final void onClick(View view) {
        // A null vintage in the price data would throw here before the sheet is created.
        long id = priceAvailability.vintage.id;
        // The same vintage id is passed for both id arguments, and the tracking source is given
        // both as its string and as the enum.
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstance(null, null, null, id, id, null, null,
                TrackingSource.MARKET_TODAY_SUPER_CARD.toString(), TrackingSource.MARKET_TODAY_SUPER_CARD);
        fragment.show(adapter.activity.getSupportFragmentManager(), fragment.getTag());
    }
}
