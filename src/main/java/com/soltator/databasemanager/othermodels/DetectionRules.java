/*
 * Holds the flavor list read from the flavors key as taste characteristic data.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetectionRules {

    @SerializedName("flavors")
    public List<TasteCharacteristicData> flavors;

}
