/*
 * Wine club details: id, excerpt, description, image and the list of options.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.List;

/**
 * Model for Wine Club details.
 */
public class WineClub implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("excerpt")
    public String excerpt;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public WineImageBackend image;

    /**
     * Options here are the same type that WineClubBody sends as selected_option.
     */
    @SerializedName("options")
    public List<WineClubOptions> options;


}
