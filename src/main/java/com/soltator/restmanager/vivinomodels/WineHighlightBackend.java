/*
 * Names one vintage of a wine and why it is highlighted, with metadata such as its year, rating,
 * price and top list.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.io.Serializable;

/**
 * A vintage of a wine singled out for one reason (best rated, cheapest, ...).
 */
public class WineHighlightBackend implements Serializable {

    public long vintage_id;
    public WineHighlightType highlight_type;
    /**
     * The metadata repeats wine_id alongside the outer vintage_id.
     */
    public Metadata metadata;

    public static class Metadata implements Serializable {
        public long wine_id;
        /**
         * The year comes as a String, not as a number.
         */
        public String vintage_year;
        /**
         * Boxed, so a missing value stays null instead of reading 0.
         */
        public Float ratings_average;
        public Integer ratings_count;
        /**
         * price and checkout_price are different types, and either one may be absent.
         */
        public PriceAvailabilityResponse.Price price;
        public CheckoutPriceBackend checkout_price;
        public TopListBackend toplist;
    }
}
