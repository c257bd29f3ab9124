/*
 * Each of the four states holds a fixed display string set in its constructor and returned by
 * getTrackingName; name() gives the constant instead, such as ISSUE_PAYMENT for "Issue payment".
 */
package com.soltator.jsonModels;


/**
 * State of a wine club subscription.
 */
public enum SubscriptionStatus {
    ACTIVE("Active"), INACTIVE("Inactive"), ISSUE_PAYMENT("Issue payment"), ISSUE_SHIPPING("Issue shipping");

    private final String trackingName;

    SubscriptionStatus(String trackingName) {
        this.trackingName = trackingName;
    }

    /** The name analytics events carry. */
    public String getTrackingName() {
        return trackingName;
    }
}
