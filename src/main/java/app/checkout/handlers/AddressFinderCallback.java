/*
 * Holds the address finder screen so that a chosen address suggestion can be routed back to it.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

public final class AddressFinderCallback implements AddressSuggestionAdapter.OnAddressSelectedListener {
    public final AddressFinderActivity activity;

    public AddressFinderCallback(AddressFinderActivity activity) {
        this.activity = activity;
    }
}
