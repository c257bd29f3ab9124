/*
 * Lists the states a box can be in. Each constant carries the same lowercase string twice: once as
 * its Gson JSON name and once as the tracking name returned by getTrackingName.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public enum BoxStatus {
    @SerializedName("scheduled")SCHEDULED("scheduled"),
    @SerializedName("building") BUILDING("building"),
    @SerializedName("ready")    READY("ready"),
    @SerializedName("shipped")  SHIPPED("shipped"),
    @SerializedName("skipped")  SKIPPED("skipped"),
    @SerializedName("delivered") DELIVERED("delivered"),
    @SerializedName("issue_generation") ISSUE_GENERATION("issue_generation");

    private String trackingName;

    BoxStatus(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }

}
