/*
 * Fixed per-country settings, one constant for each country covered. Each constant holds a
 * lower-case country code, the state codes, a list of price-range pairs, and the counts of wines
 * and merchants. The fields are final and set once by the constructor.
 */
package com.soltator.databasemanager.othermodels;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * The countries the market guide covers, named by their upper-case country code, with what the
 * guide offers there: the states shipped to (where they count), the price ranges to pick from and
 * how many wines and merchants it searches.
 */
public enum Country {
    /**
     * The list has 51 codes: the 50 states and DC. Neighbouring price pairs share a bound, so 15
     * ends the first range and starts the second. The entry counts 1000 wines and 10 merchants.
     */
    US("us", Arrays.asList("AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN",
            "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY",
            "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"),
            Arrays.asList(Pair.create(0, 15), Pair.create(15, 30), Pair.create(30, 60)), 1000, 10);

    public final String countryCode;
    public final List<String> states;
    /**
     * The raw Pair type; in US each pair holds a lower and an upper Integer bound.
     */
    public final List<Pair> priceRange;
    public final int numberOfWines;
    public final int numberOfMerchants;

    Country(String countryCode, List<String> states, List<Pair> priceRange, int numberOfWines, int numberOfMerchants) {
        this.countryCode = countryCode;
        // Arrays.asList gives fixed-size lists, so adding or removing a state throws at run time,
        // while set still works.
        this.states = states;
        this.priceRange = priceRange;
        this.numberOfWines = numberOfWines;
        this.numberOfMerchants = numberOfMerchants;
    }
}
