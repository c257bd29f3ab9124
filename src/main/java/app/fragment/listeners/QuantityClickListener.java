/*
 * Handles the increase button of the bottle quantity sheet. If adding the sheet's increment would
 * pass the inventory limit, it shows the divider and the error message and leaves the count alone;
 * otherwise it calls changeBottleCount(1).
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public final class QuantityClickListener implements View.OnClickListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public QuantityClickListener(QuantityPickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final QuantityPickerBottomSheetDialogFragment bottomSheet = this.fragment;
        // Example: count 10, increment 6 and limit 12 give 16, which is above the limit, so the
        // error shows; a sum of exactly 12 is still allowed.
        if(bottomSheet.bottleCount + bottomSheet.increment > bottomSheet.inventoryLimit) {
            bottomSheet.divider.setVisibility(View.VISIBLE);
            bottomSheet.errorMessageText.setText(bottomSheet.errorMessage);
            bottomSheet.errorMessageText.setVisibility(View.VISIBLE);
        } else {
            bottomSheet.changeBottleCount(1);
        }
    }
}
