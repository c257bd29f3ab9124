/*
 * Holds the openid, nickname and headimgurl strings read from same-named JSON keys.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class WeiXinUser {
    @SerializedName("openid")
    public String openid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headimgurl")
    public String headimgurl;
}
