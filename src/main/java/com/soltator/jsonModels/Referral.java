/*
 * Gson model carrying a referral's short link code and its claim link from JSON.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Referral implements Serializable {

    @SerializedName("short_link_code")
    public String short_link_code;

    @SerializedName("claim_link")
    public String claim_link;
}
