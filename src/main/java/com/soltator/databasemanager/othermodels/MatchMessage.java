/*
 * Holds a title with short and long message texts, which Gson reads from the JSON keys short and
 * long.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchMessage implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1113472422222776147L;

    public String title;

    @SerializedName("short")
    public String shortMessage;
    @SerializedName("long")
    public String longMessage;
}
