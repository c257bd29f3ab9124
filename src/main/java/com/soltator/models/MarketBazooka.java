package com.soltator.models;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

/**
 * Field names here are bound by the PropertyName annotations, not by the Gson SerializedName used
 * elsewhere.
 */
@IgnoreExtraProperties
public class MarketBazooka {

    @PropertyName("id")
    public long id;

    @PropertyName("message_text_html")
    public String message_text_html;

    @PropertyName("background_image_url")
    public String background_image_url;

    /**
     * Validity bounds are kept as raw strings; any date parsing happens outside this class.
     */
    @PropertyName("valid_until")
    public String valid_until;

    @PropertyName("valid_from")
    public String valid_from;

    @PropertyName("image_url")
    public String image_url;
}
