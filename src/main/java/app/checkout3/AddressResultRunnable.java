/*
 * Runs a geocoded address back into the address finder activity. If the address is in a country
 * other than the cart's shipping country, it asks the API which shipping locations the merchant
 * serves and leaves the result to AddressValidationCallback. Otherwise it hands the address
 * straight to onAddressFound.
 */
package app.checkout3;

import android.location.Address;
import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

import app.api.ApiClient;
import app.checkout.handlers.AddressValidationCallback;

public final class AddressResultRunnable implements Runnable {
    public final AddressFinder finder;
    public final Address address;

    @Override
    public final void run() {
        AddressFinder finder = this.finder;
        Address address = this.address;

        AddressFieldsCallback callback = (AddressFieldsCallback) finder.host;
        // The country comparison ignores case. For example, address "de" against cart "DE" goes
        // straight to onAddressFound, while "US" against "de" queries the API with "us". A missing
        // cart or an empty country code also skips the API call.
        if (callback.activity.cart != null && !TextUtils.isEmpty(address.getCountryCode()) &&
                !address.getCountryCode().equalsIgnoreCase(callback.activity.cart.shipping_country)) {

            AddressFinderActivity activity = callback.activity;

            activity.loadingBackground.setVisibility(View.VISIBLE);
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.loadingBar.show();

            ApiClient.getInstance().getApi().getValidShippingLocations(callback.activity.cart.merchant_id, address.getCountryCode().toLowerCase()).enqueue(new AddressValidationCallback(callback, address));
        } else {
            callback.onAddressFound(address);
        }

        AddressFinderActivity.hideLoading(((AddressFieldsCallback) finder.host).activity);
    }

    public AddressResultRunnable(AddressFinder finder, Address address) {
        super();
        this.finder = finder;
        this.address = address;
    }
}
