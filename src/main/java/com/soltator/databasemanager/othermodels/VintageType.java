/*
 * Vintage kinds keyed by an int code, read by Gson from the strings "0" to "2".
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum VintageType {

    @SerializedName("0")
    VINTAGE_WINE(0),

    @SerializedName("1")
    NON_VINTAGE(1),

    @SerializedName("2")
    MIXED_VINTAGE(2);

    /**
     * Filled once in the static block from each constant's number, so get() is a single map
     * lookup.
     */
    private static final Map<Integer, VintageType> lookup = new HashMap<Integer, VintageType>();

    static {
        for (VintageType s : EnumSet.allOf(VintageType.class))
            lookup.put(s.number(), s);
    }

    private final int number;

    private VintageType(int number) {
        this.number = number;
    }

    /**
     * Returns null for codes with no constant, e.g. get(5).
     */
    public static VintageType get(int number) {
        if (lookup.containsKey(number)) {
            return lookup.get(number);
        } else {
            return null;
        }
    }

    public int number() {
        return number;
    }
}
