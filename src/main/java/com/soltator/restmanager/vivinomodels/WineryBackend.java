/*
 * Extends the stored Winery with its nested images, region, statistics, group and location.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryGroup;
import com.soltator.databasemanager.vivinomodels.WineryStatistics;
import java.io.Serializable;

/**
 * Winery as the REST API sends it.
 */
public class WineryBackend extends Winery implements Serializable {

    public WineImageBackend image;
    /**
     * Holds two images, the main one and a background one.
     */
    public WineImageBackend background_image;
    public RegionBackend region;
    public WineryStatistics statistics;
    public WineryGroup winery_group;
    public Location location;

    /**
     * Both coordinates are boxed, so check each for null before using them as a point.
     */
    public static class Location implements Serializable {
        public Double latitude;
        public Double longitude;
    }
}
