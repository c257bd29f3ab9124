/*
 * Click listener for the quantity picker's add button: it gathers the fragment's chosen vintage,
 * price, bottle count and shipping place into CartAddArgs, then loads the country's address format
 * with a callback that holds those arguments.
 */
package app.soltator.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.MainApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.fragment.listeners.QuantityPickerAddressCallback;
import app.vintage.CartManager;

/**
 * Puts the picked quantity of the wine at the picked price into the cart.
 */
public final class AddToCartClickListener implements View.OnClickListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;

    public AddToCartClickListener(QuantityPickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless the host activity is an AppCompatActivity and a checkout price
        // has been picked.
        if (!(fragment.getActivity() instanceof AppCompatActivity) || fragment.checkoutPrice == null) return;
        // The third argument is passed as null, the zip comes from MainApplication, and a missing
        // fromScreen is passed as null instead of its text.
        QuantityPickerBottomSheetDialogFragment.CartAddArgs args = new QuantityPickerBottomSheetDialogFragment.CartAddArgs(
                fragment.cartBackend, fragment.vintageId, null, fragment.checkoutPrice, fragment.bottleCount,
                fragment.shippingCountry, fragment.shippingState, MainApplication.getUserZip(), fragment.fromScreen != null ? fragment.fromScreen.toString() : null,
                fragment.merchantId);
        // The country's address format tells whether a state or zip must be asked before the add.
        CartManager.loadAddressFormat(fragment.getActivity(), fragment.shippingCountry,
                new QuantityPickerAddressCallback(fragment, args.shippingState, args, args.zipCode));
    }
}
