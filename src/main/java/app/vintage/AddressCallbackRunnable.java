/*
 * Carries the outcome of an address-format request to a CartManager.AddressCallback, typically by
 * being posted to the UI thread. The constructor captures every value up front, and run picks one
 * of two callback methods from the success flag.
 */
package app.vintage;

import com.soltator.jsonModels.address.AddressFormat;

public final class AddressCallbackRunnable implements Runnable {
    public final CartManager.AddressCallback callback;
    public final AddressFormat addressFormat;
    public final String errorMessage;
    public final String errorTitle;
    public final boolean success;

    public AddressCallbackRunnable(boolean success, CartManager.AddressCallback callback, AddressFormat addressFormat, String errorTitle, String errorMessage) {
        this.success = success;
        this.callback = callback;
        this.addressFormat = addressFormat;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        boolean isSuccess = this.success;
        CartManager.AddressCallback addressCallback = this.callback;
        AddressFormat addressFormat = this.addressFormat;
        String title = this.errorTitle;
        String message = this.errorMessage;
        // On success only the format reaches the callback, and it may be null; on failure only the
        // title and message do.
        if (isSuccess) {
            addressCallback.onAddressFormat(addressFormat);
        } else {
            addressCallback.onAddressError(title, message);
        }
    }
}
