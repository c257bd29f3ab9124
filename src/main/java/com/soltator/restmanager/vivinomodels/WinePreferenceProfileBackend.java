/*
 * Lists a user's wine preferences in three lists: interested, uninterested and by wine type.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user's wine preferences by group.
 */
public class WinePreferenceProfileBackend implements Serializable {

    public List<UserWinePreferenceBackend> interested;
    public List<UserWinePreferenceBackend> uninterested;
    /**
     * Gson reads the wine_types key into this camel-case field; the other two fields are read
     * under their own names.
     */
    @SerializedName("wine_types")
    public List<UserWinePreferenceBackend> wineTypes;
}
