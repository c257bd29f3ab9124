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

/**
 * Chooses the next step after the country's address format is known: ask for a state, ask for a
 * zip code, or add to the cart directly.
 */
public class QuantityPickerAddressCallback implements CartManager.AddressCallback {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final String errorMessage;
    public final QuantityPickerBottomSheetDialogFragment.CartAddArgs listener;
    public final String tag;

    public QuantityPickerAddressCallback(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment, String str, QuantityPickerBottomSheetDialogFragment.CartAddArgs cartAddArgs, String str2) {
        this.fragment = quantityPickerBottomSheetDialogFragment;
        this.tag = str;
        this.listener = cartAddArgs;
        this.errorMessage = str2;
    }

    @Override
    public void onAddressFormat(AddressFormat format) {
        // A null format leaves shipTo null, and it is passed to ShipToHelper as is.
        ShipTo shiptTo = null;
        if (format != null) {
            shiptTo = format.ship_to;
        }
        // The state picker is opened only if the format has a state field and no state value is
        // given yet.
        if (ShipToHelper.hasStateField(shiptTo) && TextUtils.isEmpty(this.tag)) {
            ShipToHelper.openShippingDestination(this.fragment.getActivity(), this.fragment.fromScreen, "Add to cart", this.fragment.shippingCountry, false, this.listener, this.fragment.cartBackend != null ? Long.valueOf(this.fragment.cartBackend.id) : null);
            this.fragment.dismiss();
        } else if (ShipToHelper.hasZipField(shiptTo) && TextUtils.isEmpty(this.errorMessage)) {
            QuantityPickerBottomSheetDialogFragment.CartAddArgs cartAddArgs = this.listener;
            InputZipCodeBottomSheetDialogFragment newInstance = InputZipCodeBottomSheetDialogFragment.newInstance(cartAddArgs, "Add to cart", this.fragment.shippingCountry, false, this.fragment.cartBackend != null ? Long.valueOf(this.fragment.cartBackend.id) : null);
            newInstance.show(this.fragment.getActivity().getSupportFragmentManager(), newInstance.getTag());
            this.fragment.dismiss();
        } else {
            // No more input is needed, so the item is added to the cart now.
            QuantityPickerBottomSheetDialogFragment.addToCart(null, this.fragment, this.fragment.fetchingCheckoutPriceView, this.listener);
        }
    }

    @Override
    public void onAddressError(String errorCode, String message) {
        // Any address error shows only a generic error toast.
        MainApplication.showToast(R.string.error);
    }
}
