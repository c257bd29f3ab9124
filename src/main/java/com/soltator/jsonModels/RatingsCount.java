/*
 * Server reply holding a ratings count with an error object, a stop flag and the server time as a
 * string. The error field names its type fully qualified because the simple name Error would
 * otherwise resolve to java.lang.Error, which every file sees without an import.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingsCount implements Serializable {

    private static final long       serialVersionUID = -1086849338192792374L;

    /**
     * Maps the error key onto the restmanager Error type; the getter hands the stored reference
     * back unchanged, null when none was set.
     */
    @SerializedName("error")
    private com.soltator.restmanager.jsonModels.Error error;
    @SerializedName("stop_flag")
    private boolean                 stopFlag;
    @SerializedName("servertime")
    private String                  serverTime;
    @SerializedName("ratings")
    private int                     ratings;

    public com.soltator.restmanager.jsonModels.Error getError() {
        return error;
    }

    public int getRatings() {
        return ratings;
    }

    public String getServerTime() {
        return serverTime;
    }

    public boolean getStopFlag() {
        return stopFlag;
    }

}
