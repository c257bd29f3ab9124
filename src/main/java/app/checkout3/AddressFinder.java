/*
 * Finds the device's location for the address form in two asynchronous steps. requestLocation
 * shows the activity's loading overlay and asks the location settings client whether one
 * high-accuracy fix is possible. If that check succeeds, LocationSuccessListener asks the fused
 * client for the last known location, and failures end in showError. Every method reaches the
 * activity by casting host to AddressFieldsCallback.
 */
package app.checkout3;

import android.annotation.SuppressLint;
import android.location.Geocoder;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

import java.util.ArrayList;

public class AddressFinder {

    public static final int defaultFlag = 0;

    /**
     * The interface to call when actions have been performed.
     */
    public final AddressFinderHost host;

    /**
     * Declares no methods, but every method here casts the host to AddressFieldsCallback, so a
     * host of any other type fails with a ClassCastException.
     */
    public interface AddressFinderHost {
    }

    public AddressFinder(AddressFinderHost host) {
        this.host = host;
    }

    /**
     * Request the device´s location.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // Without a Geocoder backend the method returns before the overlay is shown, so the caller
        // gets neither an error nor a callback.
        if (!Geocoder.isPresent()) return;
        AddressFinderActivity activity = ((AddressFieldsCallback) host).activity;
        activity.loadingBackground.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.loadingBar.show();
        LocationRequest locationRequest = new LocationRequest();
        // 100 is the value of LocationRequest.PRIORITY_HIGH_ACCURACY. This request is only used to
        // check whether the device settings allow it.
        locationRequest.setPriority(100);
        locationRequest.setNumUpdates(1);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(((AddressFieldsCallback) host).activity);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);
        // The fused client is created here but is only used by the success listener, after the
        // settings check has passed.
        FusedLocationProviderClient locationClient = new FusedLocationProviderClient(((AddressFieldsCallback) host).activity);
        task.addOnSuccessListener(((AddressFieldsCallback) host).activity, new LocationSuccessListener(this, locationClient))
                .addOnFailureListener(((AddressFieldsCallback) host).activity, new LocationFailureListener2(this));
    }

    /**
     * Show an error from a String resource.
     *
     * @param resource Resource of the string to show.
     */
    public final void showError(int resource) {
        ((AddressFieldsCallback) host).activity.runOnUiThread(new SnackbarRunnable(this, resource));
    }

}
