/*
 * Order statuses with display strings; mapFrom matches an incoming string against those strings
 * and falls back to Unknown.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public enum Status {
    New("New"),
    Reviewing("Reviewing"),
    Approved("Approved"),
    Processing("Processing"),
    Confirmed("Confirmed"),
    Holding("Holding"),
    Shipped("Shipped"),
    Contested("Contested"),
    Resolved("Resolved"),
    Cancelled("Cancelled"),
    @SerializedName("Awaiting Shipment")
    Awaiting_Shipment("Awaiting Shipment"),
    Awaiting_Payment_Auth("Await Payment Authorization"),
    Refunded("Refunded"),
    @SerializedName("Request Cancellation")
    Request_Cancellation("Request Cancellation"),
    Unknown(null);

    private String value;

    Status(String value) {
        this.value = value;
    }
    /**
     * Uses an exact, case-sensitive match against each value, so "Await Payment Authorization"
     * yields Awaiting_Payment_Auth. Null or unmatched input is stored in the single Unknown
     * constant's value and Unknown is returned, so getValue then reports the last such string.
     */
    public static Status mapFrom(String statusString){
        if(statusString == null){
           Unknown.value=null;
            return Unknown;
        }
        for(Status status: Status.values()){
            if(statusString.equals(status.getValue()))
                return status;
        }

        Unknown.value = statusString;
        return Unknown;
    }
    public String getValue(){
        return value;
    }
}
