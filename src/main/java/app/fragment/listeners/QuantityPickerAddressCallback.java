/*
 * Decides what happens after the address format for an add-to-cart from the quantity picker
 * arrives. If the format needs a state and none was given, it opens the shipping destination
 * screen; otherwise, if it needs a zip code and none was given, it shows a zip code sheet;
 * otherwise it adds to the cart directly. The first two paths pass the cart arguments on and close
 * the picker.
 */
package app.fragment.listeners;

import android.text.TextUtils;

import com.soltator.MainApplication;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

import app.vintage.CartManager;
import app.vintage.ShipToHelper;

public class QuantityPickerAddressCallback implements CartManager.AddressCallback {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final String zipCode;
    public final QuantityPickerBottomSheetDialogFragment.CartAddArgs cartAddArgs;
    public final String shippingState;

    public QuantityPickerAddressCallback(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment, String shippingState, QuantityPickerBottomSheetDialogFragment.CartAddArgs cartAddArgs, String zipCode) {
        this.fragment = quantityPickerBottomSheetDialogFragment;
        this.shippingState = shippingState;
        this.cartAddArgs = cartAddArgs;
        this.zipCode = zipCode;
    }

    @Override
    public void onAddressFormat(AddressFormat format) {
        ShipTo shipTo = null;
        // A null format leaves shipTo null, and the outcome then depends on how ShipToHelper
        // treats a null ship_to.
        if (format != null) {
            shipTo = format.ship_to;
        }
        // State is checked before zip, so when both are required and both are missing, only the
        // destination screen opens.
        if (ShipToHelper.hasStateField(shipTo) && TextUtils.isEmpty(this.shippingState)) {
            // The backend cart id is passed only when a cart backend exists; otherwise null is
            // passed.
            ShipToHelper.openShippingDestination(this.fragment.getActivity(), this.fragment.fromScreen, "Add to cart", this.fragment.shippingCountry, false, this.cartAddArgs, this.fragment.cartBackend != null ? Long.valueOf(this.fragment.cartBackend.id) : null);
            this.fragment.dismiss();
        } else if (ShipToHelper.hasZipField(shipTo) && TextUtils.isEmpty(this.zipCode)) {
            InputZipCodeBottomSheetDialogFragment newInstance = InputZipCodeBottomSheetDialogFragment.newInstance(this.cartAddArgs, "Add to cart", this.fragment.shippingCountry, false, this.fragment.cartBackend != null ? Long.valueOf(this.fragment.cartBackend.id) : null);
            // Shown on the activity's fragment manager, so the sheet is not tied to the picker,
            // which is dismissed next.
            newInstance.show(this.fragment.getActivity().getSupportFragmentManager(), newInstance.getTag());
            this.fragment.dismiss();
        } else {
            QuantityPickerBottomSheetDialogFragment.addToCart(null, this.fragment, this.fragment.fetchingCheckoutPriceView, this.cartAddArgs);
        }
    }

    @Override
    public void onAddressError(String errorCode, String message) {
        // Any address error, whatever its code or message, only shows a generic error toast, and
        // the picker stays open.
        MainApplication.showToast(R.string.error);
    }
}
