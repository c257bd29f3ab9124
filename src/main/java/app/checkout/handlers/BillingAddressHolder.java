/*
 * Wraps a BillingAddressCallback so it can be passed wherever an
 * AddressFormController.FormListener is expected; it overrides no methods.
 */
package app.checkout.handlers;

import app.checkout3.AddressFormController;

public final class BillingAddressHolder
        implements AddressFormController.FormListener {
    public final BillingAddressCallback callback;

    public BillingAddressHolder(BillingAddressCallback callback) {
        this.callback = callback;
    }
}
