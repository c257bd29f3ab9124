/*
 * Turns a device location into an address: it reverse-geocodes one result, logs which address
 * parts were found, and posts an AddressResultRunnable with the address to the UI thread. A null
 * location, no result or any exception instead hides the progress indicator and shows the location
 * error through the AddressFinder.
 */
package app.checkout3;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.List;

public final class LocationSuccessListener2 implements OnSuccessListener<Location> {
    public final AddressFinder addressFinder;

    public LocationSuccessListener2(AddressFinder addressFinder) {
        this.addressFinder = addressFinder;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            try {
                // The Geocoder call blocks and can throw, for example when the lookup service
                // can't be reached; the catch below turns any such failure into the error path.
                List<Address> addresses = new Geocoder(((AddressFieldsCallback) addressFinder.host).activity)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Collect which address parts the geocoder found, for analytics
                    StringBuilder fields = new StringBuilder(100);
                    if (address.getThoroughfare() != null) {
                        fields.append("street,");
                    }
                    if (address.getSubLocality() != null || address.getLocality() != null) {
                        fields.append("city,");
                    }
                    if (address.getAdminArea() != null) {
                        fields.append("state,");
                    }
                    if (address.getPostalCode() != null) {
                        fields.append("zip code,");
                    }
                    if (address.getCountryCode() != null) {
                        fields.append("country,");
                    }
                    // Drops the trailing comma: street and country alone give "street,country,"
                    // and then "[street,country]". With none of the five parts the length is zero,
                    // setLength(-1) throws, and the error path runs.
                    fields.setLength(fields.length() - 1);
                    Serializable[] payload = {"Fields", "[" + fields.toString() + "]"};
                    CoreApplication.instance.logEventWithPayload(
                            Analytics.Event.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND, payload);
                    ((AddressFieldsCallback) addressFinder.host).activity
                            .runOnUiThread(new AddressResultRunnable(addressFinder, address));
                    // Returning here skips hiding the progress indicator and the error message
                    // below.
                    return;
                }
            } catch (Exception e) {}
        }
        AddressFinderActivity.hideProgress(((AddressFieldsCallback) addressFinder.host).activity);
        addressFinder.showError(R.string.location_error);
    }
}
