/*
 * Opens a quantity picker bottom sheet when a recommended vintage's highlight is tapped in the
 * reviews column. It uses the highlight's vintage id and the support fragment manager of the
 * activity reached through the owning column adapter.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import app.vintage.TrackingPage;

public final class ShowQuantityPickerClickListener implements View.OnClickListener {
    public final ReviewsAdapter.ReviewsColumnAdapter owner;
    public final WineHighlightBackend highlight;

    @Override
    public final void onClick(View v) {
        ReviewsAdapter.ReviewsColumnAdapter reviewsColumnAdapter = this.owner;
        WineHighlightBackend wineHighlightBackend = this.highlight;
        // The vintage id fills both id arguments of createFromPage, and the page is set to
        // recommended vintages for tracking.
        long wineId = wineHighlightBackend.vintage_id;
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.createFromPage(null, wineId, wineId, null, TrackingPage.RECOMMENDED_VINTAGES);
        fragment.show(reviewsColumnAdapter.outer.activity.getSupportFragmentManager(), fragment.getTag());
    }

    public ShowQuantityPickerClickListener(ReviewsAdapter.ReviewsColumnAdapter owner, WineHighlightBackend highlight) {
        this.owner = owner;
        this.highlight = highlight;
    }
}
