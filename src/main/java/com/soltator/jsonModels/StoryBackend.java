/*
 * A user story as parsed from JSON: author id, text with its language code, an optional image,
 * timestamps and the related activity item.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.util.Date;

public class StoryBackend {
    private static final long serialVersionUID = 8127540391701679686L;

    @SerializedName("id")
    public long id;

    @SerializedName("user_id")
    public long userId;

    @SerializedName("text")
    public String text;

    @SerializedName("language_code")
    public String languageCode;

    @SerializedName("image")
    public WineImageBackend image;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("updated_at")
    public Date updatedAt;

    /**
     * Parsed into the declared ActivityItemBase type.
     */
    @SerializedName("activity")
    public ActivityItemBase activity;
}
