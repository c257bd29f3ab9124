package app.listeners;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.activities.AddPlaceActivity;

import java.util.Objects;

import app.vintage.UserUtils;
import d.i.a.e.o.GoogleMap;
import d.i.a.e.o.i.BitmapDescriptor;
import d.i.a.e.o.i.RuntimeRemoteException;

/**
 * On a map tap, replaces the marker with one at the tapped point, stores the coordinates and zooms
 * in.
 */
public final class AddPlaceMapClickListener
implements GoogleMap.b_2 {
    public final AddPlaceActivity activity;
    @Override
    public final void a(LatLng latLng) {
        AddPlaceActivity addPlaceActivity = this.activity;
        UserUtils.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameEdit);
        addPlaceActivity.hasLocation = true;
        GoogleMap mapHandle = addPlaceActivity.map;
        Objects.requireNonNull(mapHandle);
        try {
            // clear() removes every earlier marker, so only one selection is ever shown.
            mapHandle.a.clear();
        }
        catch (RemoteException remoteException) {
            // Wraps the checked binder exception in the unchecked runtime type.
            throw new RuntimeRemoteException(remoteException);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.a, latLng.b_3));
        BitmapDescriptor markerIcon = addPlaceActivity.markerIcon;
        if (markerIcon != null) {
            // Without a custom icon the marker keeps its default icon.
            markerOptions.d_5 = markerIcon;
        }
        addPlaceActivity.map.addMarker(markerOptions);
        addPlaceActivity.selectedLat = latLng.a;
        addPlaceActivity.selectedLng = latLng.b_3;
        // Save is only enabled once a name and a category are non-blank. It is never disabled
        // here.
        if (addPlaceActivity.nameEdit.getText().toString().trim().length() > 0 && addPlaceActivity.categoryButton.getText().toString().trim().length() > 0) {
            addPlaceActivity.saveMenuItem.setEnabled(true);
        }
        // Zoom level 15 on the selected point.
        addPlaceActivity.map.c(d.i.a.e.f.l.n.b.a0(new LatLng(addPlaceActivity.selectedLat, addPlaceActivity.selectedLng), 15.0f));
    }

    public AddPlaceMapClickListener(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }
}
