/*
 * Handles taps on the picker's minus control by hiding the fragment's error text and passing a
 * change of minus one to changeBottleCount.
 */
package app.soltator.listeners;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * Takes a bottle off the quantity being picked.
 */
public final class DecreaseQuantityClickListener implements View.OnClickListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public DecreaseQuantityClickListener(QuantityPickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The error is hidden first, so an error that changeBottleCount itself shows is not
        // cleared by this tap.
        fragment.errorMessageText.setVisibility(View.GONE);
        fragment.changeBottleCount(-1);
    }
}
