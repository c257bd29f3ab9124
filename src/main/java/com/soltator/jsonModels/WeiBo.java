/*
 * Holds one numeric id read from the JSON key id.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class WeiBo {

    @SerializedName("id")
    public long id;
}
