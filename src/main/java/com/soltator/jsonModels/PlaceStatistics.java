/*
 * Three counts for a place; the SerializedName values equal the field names, so they only pin the
 * JSON keys against renaming. Primitive longs, so missing counts read as zero.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceStatistics implements Serializable {

    @SerializedName("user_vintages_count")
    public long user_vintages_count;
    @SerializedName("bought_vintages_count")
    public long bought_vintages_count;
    @SerializedName("vintages_count")
    public long vintages_count;

}
