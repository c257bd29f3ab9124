package app.vintage;

import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout.handlers.AddressValidationCallback;

/**
 * Runs a validation result: with selectAddress it selects the validated address (the address form
 * opens with it), otherwise it forwards the title and message to the listener.
 */
public final class AddressSelectionRunnable implements Runnable {
    public final boolean selectAddress;

    public final CartManager.CartCallbackMarker listener;

    public final String title;

    public final String message;

    @Override
    public final void run() {
        if (this.selectAddress) {
            // This cast assumes the listener is always an AddressValidationCallback.ResultHandler;
            // any other implementation throws ClassCastException.
            AddressValidationCallback.ResultHandler handler = (AddressValidationCallback.ResultHandler) this.listener;
            AddressFinderActivity activity = handler.validation.activityHolder.activity;
            // Progress is hidden before selection so the indicator does not stay up behind the
            // address form.
            activity.hideProgress();
            AddressValidationCallback validation = handler.validation;
            AddressFinderActivity.AddressFieldsCallback selectionHandler = validation.activityHolder;
            AddressFinderActivity finderActivity = selectionHandler.activity;
            // Take over the shipping country of the current address before selecting the validated one
            finderActivity.shippingCountry = finderActivity.currentAddress.shipping_country;
            // Relies on currentAddress being non-null in the line above, or this path throws.
            // The address form opens with it; the finder closes once the form hands the address back.
            selectionHandler.onAddressFound(validation.address);
        } else {
            ((AddressValidationCallback.ResultHandler) this.listener).onError(this.title, this.message);
        }
    }

    public AddressSelectionRunnable(boolean selectAddress, CartManager.CartCallbackMarker listener, String title, String message) {
        this.selectAddress = selectAddress;
        this.listener = listener;
        this.title = title;
        this.message = message;
    }
}
