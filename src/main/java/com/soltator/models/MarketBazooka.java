package com.soltator.models;

import d.i.c.q.j_2;
import d.i.c.q.k_2;

/**
 * Field names here are bound by the k_2 annotations, not by the Gson SerializedName used
 * elsewhere.
 */
@j_2
public class MarketBazooka {

    @k_2("id")
    public long id;

    @k_2("message_text_html")
    public String message_text_html;

    @k_2("background_image_url")
    public String background_image_url;

    /**
     * Validity bounds are kept as raw strings; any date parsing happens outside this class.
     */
    @k_2("valid_until")
    public String valid_until;

    @k_2("valid_from")
    public String valid_from;

    @k_2("image_url")
    public String image_url;
}
