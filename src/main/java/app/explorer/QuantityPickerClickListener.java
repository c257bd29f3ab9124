/*
 * Opens the quantity picker bottom sheet for a wine when a full result row's buy button is
 * clicked. The wine's price id, amount and currency are copied into a CheckoutPriceBackend. The
 * sheet is created for the GLOBAL_SEARCH page, with the wine id given twice and the adapter's
 * lastSelectedId.
 */
package app.explorer;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.vintage.TrackingPage;
import app.wine.data.WineSummary;

public final class QuantityPickerClickListener implements View.OnClickListener {
    public final FullResultsAdapter adapter;
    public final WineSummary wine;

    public QuantityPickerClickListener(FullResultsAdapter adapter, WineSummary wine) {
        this.adapter = adapter;
        this.wine = wine;
    }

    @Override
    public final void onClick(View view) {
        SearchResultAdapter adapter = this.adapter;
        WineSummary wine = this.wine;
        CheckoutPriceBackend backend = null;
        // With no wine price, the backend stays null and the sheet is created without a price.
        if (wine.getPrice() != null) {
            backend = new CheckoutPriceBackend();
            backend.id = wine.getPrice().id;
            backend.amount = wine.getPrice().amount;
            backend.currency = wine.getPrice().currency;
        }
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.createFromPage(backend, wine.getId(), wine.getId(), adapter.lastSelectedId, TrackingPage.GLOBAL_SEARCH);
        fragment.show(adapter.activity.getSupportFragmentManager(), fragment.getTag());
    }
}
