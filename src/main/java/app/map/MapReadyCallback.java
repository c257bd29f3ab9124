package app.map;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.fragmentactivities.GoogleMapFragment;

import d.i.a.e.o.b;
import d.i.a.e.o.d_2;
import d.i.a.e.o.i.c;

/**
 * Map-ready callback that turns on the location layer if permitted and then drops a marker at the
 * fragment's place.
 */
public final class MapReadyCallback implements d_2 {

    public final GoogleMapFragment fragment;

    public MapReadyCallback(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Location display is enabled only when fine location is granted, so a denied permission still
     * leaves a plain map.
     */
    @Override public final void n(b map) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                map.a.x0(true);
            } catch (RemoteException e) {
                // The RemoteException is rethrown unchecked because this override cannot declare
                // it.
                throw new c(e);
            }
        }

        // Latitude and longitude are boxed, and both must be non-null before the LatLng unboxes
        // them.
        if (fragment.place != null && fragment.place.getLat() != null && fragment.place.getLng() != null) {
            final LatLng latLng = new LatLng(fragment.place.getLat(), fragment.place.getLng());
            try {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.R0(latLng);
                // These two values are set to 0.5 and 0.75 on the marker options.
                markerOptions.e = 0.5f;
                markerOptions.f = 0.75f;
                markerOptions.d_5 = d.i.a.e.f.l.n.b.z(fragment.markerHue);
                map.a(markerOptions);
                // The camera moves to the place at level 15 first, and then the animation to level
                // 5 runs over 2000 ms.
                map.c(d.i.a.e.f.l.n.b.a0(latLng, 15f));
                map.b(d.i.a.e.f.l.n.b.V0(5f), 2000, null);
            } catch (Exception e) {
                // Any failure is only logged so the map stays usable without the marker.
                Log.e(GoogleMapFragment.TAG, "Exception: ", e);
            }
        }
    }
}
