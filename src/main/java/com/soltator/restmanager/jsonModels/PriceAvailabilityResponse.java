package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Prices and availability of vintages in one market, by vintage id.
 */
public class PriceAvailabilityResponse implements Serializable {

    public MarketBackend market;
    public HashMap<Long, PriceAvailabilityBackend> vintages;

    public static class Price implements Serializable {
    }

    public static class Median implements Serializable {
    }
}
