/*
 * Describes a band as serializable data: its name, image, description, explore query and a Type
 * value drawn from the nested enum.
 */
package com.soltator.models;

import java.io.Serializable;

public class Band implements Serializable {

    /**
     * The constants carry no SerializedName, so any name-based mapping uses them exactly as
     * written, with the mixed case kept.
     */
    public enum Type {
        editorial_marketing,
        computational,
        offers,
        price_agent,
        guide,
        MIXED_CASES,
        MIXED_CASE_BANNER,
        unknown
    }

    public String name;
    public String image;
    public Type type;
    public String description;
    public String explore_query;
}
