/*
 * Five int counts keyed in JSON as "1" to "5", one named field per key, so Gson can read numeric
 * keys into fields.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingsDistribution implements Serializable {

    @SerializedName("1")
    public int one;

    @SerializedName("2")
    public int two;

    @SerializedName("3")
    public int three;

    @SerializedName("4")
    public int four;

    @SerializedName("5")
    public int five;
}
