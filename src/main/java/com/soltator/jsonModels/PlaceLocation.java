/*
 * Primitive lat and lng pair plus a distance; absent values stay at zero.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PlaceLocation implements Serializable {

    public double lat;
    public double lng;
    public long distance;

}
