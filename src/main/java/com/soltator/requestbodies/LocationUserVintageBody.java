/*
 * Request payload holding only a place's id; a null place yields a null location_id.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class LocationUserVintageBody {
    private final Long location_id;

    public LocationUserVintageBody(Place p) {
        this.location_id = p == null ? null : p.getId();
    }
}
