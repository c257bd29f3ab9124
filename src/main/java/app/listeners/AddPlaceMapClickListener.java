/*
 * Handles a tap on the add-place map by recording the tapped point on the activity, replacing any
 * earlier pin with one marker there, and centring the camera on it. The activity's hasLocation,
 * selectedLat and selectedLng fields hold the chosen location. The save menu item is switched on
 * here only when a name and a category are also filled in.
 */
package app.listeners;

import com.google.android.gms.maps.CameraUpdateFactory;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.activities.AddPlaceActivity;

import java.util.Objects;

import app.vintage.UserUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;

public final class AddPlaceMapClickListener
implements GoogleMap.OnMapClickListener {
    public final AddPlaceActivity activity;
    @Override
    public final void onMapClick(LatLng latLng) {
        AddPlaceActivity addPlaceActivity = this.activity;
        UserUtils.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameEdit);
        addPlaceActivity.hasLocation = true;
        GoogleMap mapHandle = addPlaceActivity.map;
        Objects.requireNonNull(mapHandle);
        // Clearing first keeps at most one marker on the map, so each tap moves the pin rather
        // than adding another.
        mapHandle.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        BitmapDescriptor markerIcon = addPlaceActivity.markerIcon;
        // A null icon leaves the map's default marker style.
        if (markerIcon != null) {
            markerOptions.icon(markerIcon);
        }
        addPlaceActivity.map.addMarker(markerOptions);
        addPlaceActivity.selectedLat = latLng.latitude;
        addPlaceActivity.selectedLng = latLng.longitude;
        // Trimming makes a name or category made only of whitespace count as empty. This branch
        // only ever enables save and never disables it.
        if (addPlaceActivity.nameEdit.getText().toString().trim().length() > 0 && addPlaceActivity.categoryButton.getText().toString().trim().length() > 0) {
            addPlaceActivity.saveMenuItem.setEnabled(true);
        }
        // The zoom is fixed at 15, so each tap also resets any zoom the user chose.
        addPlaceActivity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addPlaceActivity.selectedLat, addPlaceActivity.selectedLng), 15.0f));
    }

    public AddPlaceMapClickListener(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }
}
