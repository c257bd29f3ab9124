/*
 * One wine club box: id, scheduled date, BoxStatus status and a purchase order id string.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class WineClubBox implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("scheduled_for")
    public Date scheduledFor;

    @SerializedName("status")
    public BoxStatus status;

    @SerializedName("purchase_order_id")
    public String purchaseOrderId;

}
