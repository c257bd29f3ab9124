/*
 * Opens the quantity picker bottom sheet for one checkout price when a view is clicked. It uses
 * the wine, merchant, tracking page and tracking source captured at construction.
 */
package app.tallelia;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.vintage.TrackingPage;
import app.vintage.TrackingSource;

public class QuantityPickerClickListener implements View.OnClickListener {
    public final CheckoutPriceBackend checkoutPrice;
    public final long wineId;
    public final MerchantBackend merchant;
    public final TrackingPage merchantInfo;
    public final TrackingSource cartCounter;
    public final FragmentActivity activity;

    /**
     * Every click dereferences merchant and activity, so they must be non-null; merchantInfo may
     * be null.
     */
    public QuantityPickerClickListener(BuyingOptionViewHolder viewHolder, CheckoutPriceBackend checkoutPrice, long wineId, MerchantBackend merchant, TrackingPage merchantInfo, TrackingSource cartCounter, FragmentActivity activity) {
        this.checkoutPrice = checkoutPrice;
        this.wineId = wineId;
        this.merchant = merchant;
        this.merchantInfo = merchantInfo;
        this.cartCounter = cartCounter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null tracking page is reported under the name Unknown instead of failing.
        QuantityPickerBottomSheetDialogFragment sheet
                = QuantityPickerBottomSheetDialogFragment.createForPrice(
                checkoutPrice, 
                wineId, 
                wineId,
                merchant.getId(),
                merchantInfo != null ? merchantInfo.trackingName : "Unknown", 
                cartCounter);

        // show() commits a fragment transaction, which throws IllegalStateException if the
        // activity has already saved its state.
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
    }
}
