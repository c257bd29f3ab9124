/*
 * On click, opens the zip-code input bottom sheet for one cart summary through the owner's
 * activity fragment manager. It passes the "Cart" source label, the cart's ship-to country code
 * and the cart id.
 */
package app.vintage;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

public final class ZipCodeClickListener implements View.OnClickListener {
    public final CartSummaryView owner;
    public final CartSummaryView.CartSummary item;

    @Override
    public final void onClick(View view) {
        CartSummaryView owner = this.owner;
        CartSummaryView.CartSummary item = this.item;
        // Outside a FragmentActivity there is no support fragment manager to show the sheet with,
        // so the click does nothing.
        if (owner.context instanceof FragmentActivity) {
            InputZipCodeBottomSheetDialogFragment fragment = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Cart",
                    item.getShipToCountryCode(), false, item.getCartId());
            fragment.show(((FragmentActivity) owner.context).getSupportFragmentManager(), fragment.getTag());
        }
    }

    public ZipCodeClickListener(CartSummaryView owner, CartSummaryView.CartSummary item) {
        this.owner = owner;
        this.item = item;
    }
}
