/*
 * Extends SupportMapFragment. Once the activity is created, it requests the map asynchronously
 * with a MapReadyCallback built with this fragment, which gives the callback access to the public
 * place and markerHue fields.
 */
package com.soltator.fragmentactivities;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.map.MapReadyCallback;
import com.soltator.databasemanager.vivinomodels.Place;

/**
 * A map tab that marks one place (set by the host before it is shown) and zooms to it.
 */
public class GoogleMapFragment extends SupportMapFragment {
    public static final String TAG = GoogleMapFragment.class.getSimpleName();

    public Place place;
    /**
     * Defaults to the red hue of BitmapDescriptorFactory.
     */
    public float markerHue = BitmapDescriptorFactory.HUE_RED;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMapAsync(new MapReadyCallback(this));
    }
}
