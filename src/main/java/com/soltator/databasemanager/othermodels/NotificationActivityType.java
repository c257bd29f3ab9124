/*
 * Lists notification activity types; Gson maps the lowercase JSON names to these uppercase
 * constants.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

public enum NotificationActivityType {
    @SerializedName("like")
    LIKE,
    @SerializedName("comment")
    COMMENT,
    @SerializedName("mention")
    MENTION,
    @SerializedName("acomment")
    ACOMMENT,
    @SerializedName("none")
    NONE
}
