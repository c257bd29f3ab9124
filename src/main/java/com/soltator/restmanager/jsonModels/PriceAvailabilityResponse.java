/*
 * Holds a market and a map from vintage id to PriceAvailabilityBackend. In the nested Price and
 * Median, amounts are floats and each has a PriceAvailabilityType. Price also has its own id, a
 * currency and a discounted_from amount.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;
import java.util.Currency;
import java.util.HashMap;

/**
 * Prices and availability of vintages in one market, by vintage id.
 */
public class PriceAvailabilityResponse implements Serializable {

    public MarketBackend market;
    public HashMap<Long, PriceAvailabilityBackend> vintages;

    public static class Price implements Serializable {
        public long id;
        public float amount;
        public Currency currency;
        public float discounted_from;
        public PriceAvailabilityType type;
    }

    public static class Median implements Serializable {
        public float amount;
        public PriceAvailabilityType type;
    }
}
