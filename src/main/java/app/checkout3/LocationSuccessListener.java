/*
 * Runs once the location settings check passes. It then requests the device's last known location
 * from the fused client created in requestLocation, which is stored in the settingsClient field.
 */
package app.checkout3;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

public final class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final AddressFinder finder;
    public final FusedLocationProviderClient settingsClient;

    @Override
    public final void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        AddressFinder finder = this.finder;
        // Both listeners are registered with the activity, so Play Services removes them when the
        // activity stops. The result goes to LocationSuccessListener2 and a failure goes to
        // LocationFailureListener.
        this.settingsClient.getLastLocation()
                .addOnSuccessListener(((AddressFieldsCallback) finder.host).activity, new LocationSuccessListener2(finder))
                .addOnFailureListener(((AddressFieldsCallback) finder.host).activity, new LocationFailureListener(finder));
    }

    public LocationSuccessListener(AddressFinder finder, FusedLocationProviderClient settingsClient) {
        super();
        this.finder = finder;
        this.settingsClient = settingsClient;
    }
}
