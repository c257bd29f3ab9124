/*
 * Wine types keyed by non-consecutive int codes 1, 2, 3, 4, 7, 24 and 25, which Gson reads from
 * the same digits as strings.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum WineType {

    @SerializedName("1")
    RED(1),

    @SerializedName("2")
    WHITE(2),

    @SerializedName("3")
    SPARKLING(3),

    @SerializedName("4")
    ROSE(4),

    @SerializedName("7")
    DESSERT(7),

    @SerializedName("24")
    FORTIFIED(24),

    @SerializedName("25")
    UNKNOWN(25);

    /**
     * Code-to-constant map, filled once at class load.
     */
    private static final Map<Integer, WineType> lookup = new HashMap<Integer, WineType>();

    static {
        for (WineType s : EnumSet.allOf(WineType.class))
            lookup.put(s.number(), s);
    }

    private final int number;

    private WineType(int number) {
        this.number = number;
    }

    /**
     * Falls back to UNKNOWN instead of null, so get(24) yields FORTIFIED while get(5) yields
     * UNKNOWN, the same as get(25).
     */
    public static WineType get(int number) {
        if (lookup.containsKey(number)) {
            return lookup.get(number);
        } else {
            return WineType.UNKNOWN;
        }
    }

    public int number() {
        return number;
    }
}
