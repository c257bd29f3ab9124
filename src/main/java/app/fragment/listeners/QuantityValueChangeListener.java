/*
 * Reacts to a new bottle type chosen in the quantity sheet's picker. The picker value indexes the
 * parallel wines and names arrays. The listener starts a new subtotal request with the sheet as
 * its callback and clears the cached subtotals. It then updates the label, the selected price and
 * the bottle volume on the sheet.
 */
package app.fragment.listeners;

import android.widget.NumberPicker;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;

public final class QuantityValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    /**
     * Parallel to names, one entry per picker value; both must be longer than the picker's largest
     * value.
     */
    public final CheckoutPriceBackend[] wines;
    public final String[] names;
    public final Subtotal subtotal;

    public QuantityValueChangeListener(QuantityPickerBottomSheetDialogFragment fragment,
                                       CheckoutPriceBackend[] wines,
                                       String[] names,
                                       Subtotal subtotal) {
        this.fragment = fragment;
        this.wines = wines;
        this.names = names;
        this.subtotal = subtotal;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldValue, final int newValue) {
        final QuantityPickerBottomSheetDialogFragment bottomSheet = this.fragment;
        final CheckoutPriceBackend[] wines = this.wines;
        final String[] names = this.names;
        final Subtotal subtotal = this.subtotal;
        // Fades the progress bar in while the new subtotal loads.
        bottomSheet.progressBar.animate().alpha(1);
        bottomSheet.subtotalRequest = ApiClient.getInstance().getApi().subtotal(wines[newValue].id, null, bottomSheet.getBottleCountPreference(), bottomSheet.shippingCountry, bottomSheet.shippingState);
        bottomSheet.subtotalRequest.enqueue(bottomSheet);
        // Cached subtotals belong to the previous bottle type, so they are dropped.
        bottomSheet.subtotalCache.clear();
        bottomSheet.bottleTypeLabel.setText(names[newValue]);
        bottomSheet.checkoutPrice = wines[newValue];
        // Value 0 is the main bottle type, and later values map one lower into otherSizes; for
        // example, value 2 loads the volume for otherSizes entry 1.
        bottomSheet.volume = WineDatabaseHelper.getVolumeDao().load(newValue == 0 ? subtotal.bottleTypeId : subtotal.otherSizes.get(newValue - 1).bottle_type_id);
    }
}
