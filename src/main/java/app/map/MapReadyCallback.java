/*
 * Puts a pin on the map for the place held by the fragment once the map is ready. If fine location
 * permission is already granted, it also turns on the my-location layer. A pin is added only when
 * the fragment's place and both of its coordinates are non-null; it uses the fragment's marker
 * hue. The camera then jumps to that point at zoom 15 and animates out to zoom 5. Any exception
 * while adding the marker or moving the camera is logged under the fragment's TAG and not
 * rethrown.
 */
package app.map;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.fragmentactivities.GoogleMapFragment;


public final class MapReadyCallback implements OnMapReadyCallback {

    public final GoogleMapFragment fragment;

    public MapReadyCallback(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onMapReady(GoogleMap map) {
        // The check comes first because the Maps SDK throws a SecurityException from
        // setMyLocationEnabled when location permission is missing. When permission is denied, the
        // map still loads, just without the location dot.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        if (fragment.place != null && fragment.place.getLat() != null && fragment.place.getLng() != null) {
            final LatLng latLng = new LatLng(fragment.place.getLat(), fragment.place.getLng());
            try {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The marker is anchored at 0.5 across and 0.75 down.
                markerOptions.anchor(0.5f, 0.75f);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(fragment.markerHue));
                map.addMarker(markerOptions);
                // moveCamera acts at once, so the map starts centred on the pin at zoom 15.
                // animateCamera then zooms out to level 5 over 2000 ms, and the null callback
                // means nothing is told when it ends.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                map.animateCamera(CameraUpdateFactory.zoomTo(5f), 2000, null);
            } catch (Exception e) {
                Log.e(GoogleMapFragment.TAG, "Exception: ", e);
            }
        }
    }
}
