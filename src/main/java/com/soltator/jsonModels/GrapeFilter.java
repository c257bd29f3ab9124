/*
 * Grape filter values. Each constant's JSON name equals its value string, and toString returns
 * that string.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * This enum represents the grape filters on WS
 */
public enum GrapeFilter {

    @SerializedName("any") ANY("any"),
    @SerializedName("varietal") VARIETAL("varietal"),
    @SerializedName("blend") BLEND("blend"),
    @SerializedName("blend-inclusive") BLEND_INCLUSIVE("blend-inclusive"),
    @SerializedName("blend-possible") BLEND_POSSIBLE("blend-possible");

    private final String value;

    GrapeFilter(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
