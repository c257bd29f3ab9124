/*
 * Nickname and image read from a QQ user profile, with the figureurl_qq_2 key landing in image.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class QQUser {

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("figureurl_qq_2")
    public String image;

}
