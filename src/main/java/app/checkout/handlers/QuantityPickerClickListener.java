/*
 * Click listener that opens the quantity picker bottom sheet for one fixed id, after checking that
 * a PriceAvailability row for that id exists in the local database.
 */
package app.checkout.handlers;

import android.view.View;

import app.database.WineDatabaseHelper;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.CheckoutLandingpage;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import java.util.Objects;

public final class QuantityPickerClickListener implements View.OnClickListener {
    public final CheckoutLandingpage activity;

    public QuantityPickerClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        CheckoutLandingpage checkoutLandingpage = this.activity;
        Objects.requireNonNull(checkoutLandingpage);
        // The id is hard-coded, so the result does not depend on which item was clicked.
        PriceAvailability priceAvailability = WineDatabaseHelper.getPriceAvailabilityDao().load(14673884L);
        // A missing row shows a toast and no picker.
        if (priceAvailability == null) {
            CoreApplication.showToast("No PriceAvailability - check vintage id...");
            return;
        }
        // The same id is passed as both of createFromSource's numeric arguments.
        QuantityPickerBottomSheetDialogFragment dialog = QuantityPickerBottomSheetDialogFragment.createFromSource(null, 14673884L, 14673884L, null, "");
        dialog.show(checkoutLandingpage.getSupportFragmentManager(), dialog.getTag());
    }
}
