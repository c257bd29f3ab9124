/*
 * Opens the zip-code input bottom sheet when the view is clicked, passing the literal "Ship-to"
 * and the stored shipTo string to its factory.
 */
package app.vintage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

public final class ZipCodeClickListener2 implements View.OnClickListener {
    public final String shipTo;
    public final Context context;

    public ZipCodeClickListener2(final String shipToEu, Context context) {
        this.shipTo = shipToEu;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        InputZipCodeBottomSheetDialogFragment inputZipFragment = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Ship-to", shipTo, true, null);
        // Showing a bottom sheet needs a fragment manager, so clicks from a context that is not a
        // FragmentActivity do nothing.
        if (context instanceof FragmentActivity) {
            inputZipFragment.show(((FragmentActivity) context).getSupportFragmentManager(), inputZipFragment.getTag());
        }
    }

}
