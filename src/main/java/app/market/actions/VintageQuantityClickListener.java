/*
 * Click handler that opens the quantity picker bottom sheet for one vintage, passing the tracking
 * source label along.
 */
package app.market.actions;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.TrackingSource;

public final class VintageQuantityClickListener implements View.OnClickListener {
    public final VintageBackend vintage;
    public final TrackingSource trackingSource;
    public final FragmentManager fragmentManager;

    public VintageQuantityClickListener(VintageBackend vintage, TrackingSource trackingSource, FragmentManager fragmentManager) {
        super();
        this.vintage = vintage;
        this.trackingSource = trackingSource;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        // The vintage id fills both id arguments and the other two are null; the dialog is shown
        // with its own tag, which is null before it is added, so it cannot later be found by tag.
        QuantityPickerBottomSheetDialogFragment dialog = QuantityPickerBottomSheetDialogFragment
                .createFromSource(null, vintage.getId(), vintage.getId(), null, trackingSource.label);
        dialog.show(fragmentManager, dialog.getTag());
    }
}
