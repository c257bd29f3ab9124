/*
 * Finishes setting up the add-place map once Google Maps delivers it. The map is stored on the
 * activity. When location permission exists, the code turns on the my-location layer, builds a
 * Google API client and moves the camera to the last known position. The map's location button and
 * a click listener are set up whatever the permission outcome.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.CoreApplication;
import com.soltator.activities.AddPlaceActivity;

import java.util.Objects;

import app.vintage.GoogleCredentialManager;
import androidx.core.content.ContextCompat;

public class AddPlaceMapReadyCallback implements OnMapReadyCallback {
    public final AddPlaceActivity activity;

    public AddPlaceMapReadyCallback(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        AddPlaceActivity addPlaceActivity = this.activity;
        // Stored first because every later step reaches the map through this activity field.
        addPlaceActivity.map = map;
        // Either fine or coarse permission is enough to show the my-location layer and try to
        // centre the camera.
        if (ContextCompat.checkSelfPermission(addPlaceActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(addPlaceActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.activity.map.setMyLocationEnabled(true);
            GoogleCredentialManager credentialManager = new GoogleCredentialManager(this.activity.getBaseContext());
            credentialManager.activity = this.activity;
            Location location = null;
            credentialManager.initGoogleClient(null);
            try {
                // The last location is requested only when the client exists and fine permission
                // specifically is granted, checked against the application instance.
                if (credentialManager.apiClient != null && ContextCompat.checkSelfPermission(CoreApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    location = LocationServices.FusedLocationApi.getLastLocation(credentialManager.apiClient);
                }
                GoogleMap zoomMap = this.activity.map;
                zoomMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f));
                // The first move at zoom 13 is immediately replaced by this one at zoom 17 with
                // zero bearing and tilt, so the camera ends at zoom 17.
                CameraPosition position = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17.0f, 0.0f, 0.0f);
                this.activity.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            } catch (Exception e) {
                // Failures while reading the location or moving the camera are logged and sent to
                // Crashlytics, and setup continues below.
                Log.e(AddPlaceActivity.logTag, "Exception: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        this.activity.map.getUiSettings().setMyLocationButtonEnabled(true);
        this.activity.map.setOnMapClickListener(new AddPlaceMapClickListener(this.activity));
    }
}
