/*
 * Wraps the list of field-name strings found under the JSON key fields.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipTo implements Serializable {

    @SerializedName("fields")
    public ArrayList<String> fields;
}
