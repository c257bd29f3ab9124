/*
 * String references to a place under the google_places and foursquare keys.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PlaceReferences implements Serializable {

    public String google_places;
    public String foursquare;

}
