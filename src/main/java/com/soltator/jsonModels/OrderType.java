/*
 * Order kinds; Gson maps the JSON string club to CLUB through SerializedName.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public enum OrderType {

    @SerializedName("club")
    CLUB

}
