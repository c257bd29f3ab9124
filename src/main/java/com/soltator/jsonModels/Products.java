/*
 * Per-product result from the server: server and product ids, a status flag, an error string, an
 * optional location id and a deleted marker. The fields have getters but no setters, so they are
 * read-only through this class.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Products implements Serializable {

    private static final long serialVersionUID = -6926033316860123512L;
    @SerializedName("server_id")
    private int serverId;

    /**
     * The JSON key is productid with no underscore, unlike the other keys.
     */
    @SerializedName("productid")
    private long productId;
    @SerializedName("error")
    private String error;
    @SerializedName("status")
    private boolean status;
    /**
     * Boxed Long, so an absent location_id stays null while the primitive ids fall back to zero.
     */
    @SerializedName("location_id")
    private Long locationId;
    @SerializedName("deleted")
    private int deleted;

    public int getDeleted() {
        return deleted;
    }

    public String getError() {
        return error;
    }

    public Long getLocationId() {
        return locationId;
    }

    public long getProductId() {
        return productId;
    }

    public int getServerId() {
        return serverId;
    }

    public boolean isStatus() {
        return status;
    }

}
