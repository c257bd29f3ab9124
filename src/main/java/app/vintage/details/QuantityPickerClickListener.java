/*
 * Shows the quantity-picker bottom sheet for one vintage from the similar-wines list. The sheet is
 * tracked under SIMILAR_WINES_TO_BUY and shown on the section activity's support fragment manager.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.vintage.TrackingPage;

public final class QuantityPickerClickListener implements View.OnClickListener {
    public final SimilarWinesSection.SimilarWinesAdapter holder;
    public final Vintage vintage;

    public QuantityPickerClickListener(SimilarWinesSection.SimilarWinesAdapter holder, Vintage vintage) {
        this.holder = holder;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View v) {
        // The vintage id fills both id arguments, and the first and fourth arguments are null.
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.createFromPage(null, vintage.getId(),
                vintage.getId(), null, TrackingPage.SIMILAR_WINES_TO_BUY);
        fragment.show(holder.section.activity.getSupportFragmentManager(), fragment.getTag());
    }
}
