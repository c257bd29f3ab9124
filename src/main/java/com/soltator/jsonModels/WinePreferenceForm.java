package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;

import java.util.List;

/**
 * This class is a model class for saving the user's preference.
 */
public class WinePreferenceForm {

    @SerializedName("interested")
    public List<UserWinePreferenceBasicBackend> interested = null;
    @SerializedName("uninterested")
    public List<UserWinePreferenceBasicBackend> uninterested = null;
    @SerializedName("wine_types")
    public List<UserWinePreferenceBasicBackend> wineTypes = null;
}
