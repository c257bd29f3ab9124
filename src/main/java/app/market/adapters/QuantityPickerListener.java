/*
 * Opens a quantity picker for the vintage in the tapped explore-results row, taking the price,
 * merchant and analytics source from the adapter's state. It then forwards the tap to the
 * adapter's item action listener when one is set.
 */
package app.market.adapters;

import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import app.listeners.ItemActionListener;
import d.v.m0.viewholders.ReviewViewHolder;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/**
 * Opens the quantity picker for the vintage of the clicked result.
 */
public final class QuantityPickerListener implements View.OnClickListener {

    public final ExploreResultsAdapter exploreResultsAdapter;
    public final ReviewViewHolder viewHolder;

    public QuantityPickerListener(
            ExploreResultsAdapter exploreResultsAdapter,
            ReviewViewHolder viewHolder) {

        this.exploreResultsAdapter = exploreResultsAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ExploreResultsAdapter adapter = exploreResultsAdapter;
        RecyclerView.ViewHolder holder = viewHolder;
        // Header rows come before the results, so the holder position is shifted by the header
        // count: position 3 with 1 header reads vintage 2.
        Vintage vintage = adapter.getVintage(holder.getAdapterPosition() - adapter.getHeaderCount());
        if (vintage != null) {
            CheckoutPriceBackend availablePrice = null;
            // Without a checkout price, fall back to the price from the availability response
            if (adapter.checkoutPrice == null) {
                LongSparseArray<PriceAvailabilityResponse.Price> prices = adapter.priceAvailabilities;
                // Only vintages present in the availability map yield a price, which is copied
                // field by field into a checkout price object.
                if (prices != null && prices.containsKey(vintage.getId())) {
                    PriceAvailabilityResponse.Price price = adapter.priceAvailabilities.get(vintage.getId());
                    if (price != null) {
                        availablePrice = new CheckoutPriceBackend();
                        availablePrice.id = price.id;
                        availablePrice.amount = price.amount;
                        availablePrice.currency = price.currency;
                    }
                }
            }
            CheckoutPriceBackend checkoutPrice = adapter.checkoutPrice;
            // The adapter's checkout price always wins, and the availability price is used only
            // when that is null. The picker may get null when neither exists.
            CheckoutPriceBackend pickerPrice = checkoutPrice != null ? checkoutPrice : availablePrice;
            long vintageId = vintage.getId();
            // The same vintage id is passed both as the vintage to buy and as the vintage the
            // price belongs to.
            long priceVintageId = vintage.getId();
            Long merchantId = adapter.merchantId;
            String source = adapter.analyticsSource;
            // An explicit analytics source is kept. Otherwise a set merchant id means a
            // storefront, and no merchant id means general results.
            if (source == null) {
                if (merchantId != null) {
                    source = "Merchant Storefront";
                } else {
                    source = "WE results";
                }
            }
            QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstance(
                    null, null, pickerPrice, vintageId, priceVintageId, merchantId, null, source, adapter.tracker);
            fragment.show(adapter.fragmentManager, fragment.getTag());
        }
        // This runs even when no vintage was found at the position.
        ItemActionListener itemActionListener = adapter.itemActionListener;
        if (itemActionListener != null) {
            CheckoutUtils.handleItemAction(itemActionListener);
        }
    }
}
