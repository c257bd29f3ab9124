/*
 * Adds to PriceAvailability the price and median types nested in PriceAvailabilityResponse, and a
 * small vintage holder whose year is kept as a string.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import java.io.Serializable;

/**
 * PriceAvailability as the REST API sends it.
 */
public class PriceAvailabilityBackend extends PriceAvailability implements Serializable {

    public PriceAvailabilityResponse.Price price;
    public PriceAvailabilityResponse.Median median;
    public MyVintage vintage;

    public static class MyVintage implements Serializable {
        public long id;
        public String year;
    }
}
