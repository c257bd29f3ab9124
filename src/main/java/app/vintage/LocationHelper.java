/*
 * Runs a Google Play services location client whose connect and disconnect follow the activity's
 * start and stop, and turns location outcomes into calls on a MapEventListener. The constructor
 * builds the auto-managed client. Once connected, onConnected reports a recent cached fix and asks
 * for one fresh high-accuracy update. That update arrives in onLocationChanged, which stores it in
 * lastLocation before forwarding it. notifyResult maps each LocationResult to one listener method,
 * and checkLocationState, connection failure and new fixes all report through it.
 */
package app.vintage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import app.checkout.util.CheckoutUtils;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Static and bumped for each new helper, so each auto-managed client gets its own client id.
     * enableAutoManage throws if an id is already in use by another auto-managed client.
     */
    public static int requestCounter = 1;
    public Context context;
    public GoogleApiClient apiClient;
    public Location lastLocation;
    public MapEventListener callback;
    public LocationManager locationManager;

    /**
     * Outcomes routed through notifyResult. LOCATION_FOUND and DOWNLOAD_LOCATION_LIST read the
     * stored lastLocation.
     */
    public enum LocationResult {
        LOCATION_CONSENT_DISAGREED, LOCATION_FOUND, LATLNG_NOT_FOUND, DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN, NO_LOCATION_PERMISSION_SCREEN, NO_INTERNET_SCREEN, SET_SEARCH_BUTTON_ENABLE, SET_SEARCH_BUTTON_DISABLED,
    }


    /**
     * Connects to the location services and reports location results to the callback.
     *
     * @param context  calling context
     * @param callback called with latest location results
     */
    public LocationHelper(AppCompatActivity context, MapEventListener callback) {
        this.context = context;
        this.callback = callback;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        // requestCounter++ uses the current value as this client's id, then advances the counter
        // for the next helper.
        builder.enableAutoManage(context, requestCounter++, this);
        // Two failure listeners end up registered. This one only calls onHide. The helper itself,
        // passed to enableAutoManage, receives unresolved failures and reports them through
        // notifyResult.
        GoogleApiClient.OnConnectionFailedListener onFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                callback.onHide();
            }
        };
        builder.addOnConnectionFailedListener(onFailedListener);
        apiClient = builder.build();
    }

    public void checkLocationState() {
        // Both providers off sends NO_LOCATION_PERMISSION_SCREEN (onError2). Otherwise a mode
        // other than high accuracy sends LOCATION_CONSENT_DISAGREED (onRefresh). If neither case
        // holds, nothing is reported.
        if (!isGpsEnabled() && !isNetworkEnabled())
            notifyResult(LocationResult.NO_LOCATION_PERMISSION_SCREEN);
        else if (!isLocationModeOn(context)) {
            notifyResult(LocationResult.LOCATION_CONSENT_DISAGREED);
        }
    }

    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isLocationModeOn(Context ctx) {
        // Stays 0 when the setting can't be read. 0 is LOCATION_MODE_OFF, so the method then
        // returns false.
        int locationMode = 0;
        try {
            locationMode= Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Only LOCATION_MODE_HIGH_ACCURACY counts as on. Sensors-only and battery-saving modes
        // both return false.
        if(locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY){
            return true;
        } else{
            return false;
        }
    }
    public boolean isNetworkEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The result names don't match the listener methods they call: SET_SEARCH_BUTTON_ENABLE calls
     * onCancel and NO_INTERNET_SCREEN calls onShow. Check this mapping before changing either
     * side.
     */
    public final void notifyResult(LocationResult result) {
        String logMessage = "LatLng setBackResults : " + result;
        if (result == LocationResult.LOCATION_FOUND) {
            callback.onLocationChanged(lastLocation);
        } else if (result == LocationResult.LATLNG_NOT_FOUND) {
            callback.onHide();
        } else if (result == LocationResult.DOWNLOAD_LOCATION_LIST) {
            // Reads coordinates from lastLocation, so a fix must already be stored before this
            // result is sent.
            callback.onCoordinatesChanged(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else if (result == LocationResult.NO_LOCATION_SCREEN) {
            callback.onClear();
        } else if(result == LocationResult.NO_LOCATION_PERMISSION_SCREEN){
            callback.onError2();
        } else if (result == LocationResult.NO_INTERNET_SCREEN) {
            callback.onShow();
        }
        else if (result == LocationResult.SET_SEARCH_BUTTON_ENABLE) {
            callback.onCancel();
        }
        else if (result == LocationResult.SET_SEARCH_BUTTON_DISABLED) {
            callback.onRetry();
        }else if(result == LocationResult.LOCATION_CONSENT_DISAGREED){
            callback.onRefresh();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Asks for a single high-accuracy update. The interval is 300000 ms, which is five
        // minutes.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);
        locationRequest.setInterval(300000);

        // Without fine location permission nothing is requested, and the listener hears nothing
        // from this connection.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            FusedLocationProviderApi api = LocationServices.FusedLocationApi;
            lastLocation = api.getLastLocation(apiClient);
            if (lastLocation != null) {
                // A cached fix younger than five minutes is reported at once. For example, a fix
                // 120000 ms old is sent, while one 400000 ms old is skipped but still kept in
                // lastLocation.
                long timeDiff = System.currentTimeMillis() - lastLocation.getTime();
                if (timeDiff < 300000) {
                    callback.onLocationChanged(lastLocation);
                }
            }
            // Requested even after a cached fix was reported, so the listener can get
            // onLocationChanged twice.
            api.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }


    @Override
    public void onConnectionSuspended(int errorId) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored first because LOCATION_FOUND passes lastLocation. The search-button
        // result (onCancel) goes out before the location itself.
        lastLocation = location;
        notifyResult(LocationResult.SET_SEARCH_BUTTON_ENABLE);
        notifyResult(LocationResult.LOCATION_FOUND);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Offline sends NO_INTERNET_SCREEN (onShow). Any other failure sends LATLNG_NOT_FOUND
        // (onHide).
        if (CheckoutUtils.isOnline()) {
            notifyResult(LocationResult.LATLNG_NOT_FOUND);
        } else {
            notifyResult(LocationResult.NO_INTERNET_SCREEN);
        }

    }


}
