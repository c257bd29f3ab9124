/*
 * Click handler that toggles the bottle type picker between shown and hidden, recolours its label
 * to match, and then expands the bottom sheet.
 */
package app.fragment.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.views.R;

public class QuantityPickerToggleListener implements View.OnClickListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public QuantityPickerToggleListener(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment) {
        this.fragment = quantityPickerBottomSheetDialogFragment;
    }

    @Override
    public void onClick(View view) {
        // A visible picker means this branch closes an open picker.
        if (this.fragment.bottleTypesPicker.getVisibility() == View.VISIBLE) {
            // Closing restores the label to the dark text colour; opening switches it to the
            // interactive colour.
            this.fragment.bottleTypeLabel.setTextColor(this.fragment.getContext().getColor(R.color.dark_text));
            this.fragment.bottleTypesPicker.setVisibility(View.GONE);
        } else {
            this.fragment.bottleTypeLabel.setTextColor(this.fragment.getContext().getColor(R.color.interactive_text));
            this.fragment.bottleTypesPicker.setVisibility(View.VISIBLE);
        }
        // The sheet is expanded on both opening and closing; this step is skipped when no behavior
        // is attached.
        if (this.fragment.bottomSheetBehavior != null) {
            this.fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
