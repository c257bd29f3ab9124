/*
 * Subscription to a wine club: its id, SubscriptionStatus and the club's id.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WineClubSubscription implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("status")
    public SubscriptionStatus status;

    @SerializedName("wine_club_id")
    public long wineClubId;
}
