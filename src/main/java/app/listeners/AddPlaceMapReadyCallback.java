package app.listeners;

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

/**
 * Sets up the map once it is ready: turns on the location layer when permitted, centres on the
 * last known location, turns on the second map setting and installs the click listener.
 */
public class AddPlaceMapReadyCallback implements d.i.a.e.o.d_2 {
    public final AddPlaceActivity activity;

    public AddPlaceMapReadyCallback(AddPlaceActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void n(d.i.a.e.o.b map) {
        AddPlaceActivity addPlaceActivity = this.activity;
        addPlaceActivity.map = map;
        // Either the fine or the coarse location permission is enough to turn on the location
        // layer.
        if (ContextCompat.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            try {
                this.activity.map.a.x0(true);
            } catch (RemoteException e) {
                throw new d.i.a.e.o.i.c(e);
            }
            GoogleCredentialManager credentialManager = new GoogleCredentialManager(this.activity.getBaseContext());
            credentialManager.activity = this.activity;
            Location location = null;
            credentialManager.initGoogleClient(null);
            try {
                // Reading the last location needs the fine permission and a client. Without them
                // location stays null.
                if (credentialManager.apiClient != null && ContextCompat.checkSelfPermission(CoreApplication.instance, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    location = d.i.a.e.n.f.d_5.getLastLocation(credentialManager.apiClient);
                }
                d.i.a.e.o.b zoomMap = this.activity.map;
                // A null location throws here and lands in the catch below, which skips both
                // camera moves.
                d.i.a.e.o.a_2 zoomUpdate = d.i.a.e.f.l.n.b.a0(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f);
                try {
                    zoomMap.a.o0(zoomUpdate.a);
                } catch (RemoteException e) {
                    throw new d.i.a.e.o.i.c(e);
                }
                CameraPosition position = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17.0f, 0.0f, 0.0f);
                d.i.a.e.o.b positionMap = this.activity.map;
                d.i.a.e.g.b positionUpdate;
                try {
                    positionUpdate = d.i.a.e.f.l.n.b.n1().c0(position);
                    Objects.requireNonNull(positionUpdate, "null reference");
                } catch (RemoteException e) {
                    throw new d.i.a.e.o.i.c(e);
                }
                try {
                    positionMap.a.o0(positionUpdate);
                } catch (RemoteException e) {
                    throw new d.i.a.e.o.i.c(e);
                }
            } catch (Exception e) {
                String str = AddPlaceActivity.logTag;
                Log.e(str, "Exception: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // This runs whether or not location permission was granted.
        try {
            this.activity.map.a.s(true);
        } catch (RemoteException e) {
            throw new d.i.a.e.o.i.c(e);
        }
        this.activity.map.d(new AddPlaceMapClickListener(this.activity));
    }
}
