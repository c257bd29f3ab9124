/*
 * Click listener that closes the quantity dialog's bottle type picker: it greys the bottle type
 * label and hides the picker with GONE, so the picker also gives up its layout space.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.views.R;

public final class QuantityPickerClickListener implements View.OnClickListener
{
    public final QuantityPickerBottomSheetDialogFragment fragment;


    public QuantityPickerClickListener(QuantityPickerBottomSheetDialogFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view)
    {
        fragment.bottleTypeLabel.setTextColor(fragment.getContext().getColor(R.color.grey_text));
        fragment.bottleTypesPicker.setVisibility(View.GONE);
    }
}
