/*
 * Extends Place with coordinates and with nested statistics, references and location objects read
 * from the matching JSON keys. latitude and longitude are boxed, so an absent value stays null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Place;

import java.io.Serializable;

public class PlaceBackend extends Place implements Serializable {

    public Double latitude;
    public Double longitude;
    @SerializedName("statistics")
    public PlaceStatistics statistics;
    @SerializedName("references")
    public PlaceReferences references;
    @SerializedName("location")
    public PlaceLocation location;

}
