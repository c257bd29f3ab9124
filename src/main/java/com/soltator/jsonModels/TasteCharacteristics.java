/*
 * Taste profile: a flavor list plus a structure block of numeric measures.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TasteCharacteristics implements Serializable{

    @SerializedName("flavor")
    public List<Flavor> flavor;

    public Structure structure;

    /**
     * Every measure is boxed, so a metric missing from the JSON stays null rather than 0.
     */
    public static class Structure implements Serializable{

        public Float acidity;
        public Float sweetness;
        public Float tannin;
        public Float intensity;
        public Float fizziness;
        public Integer calculated_structure_count;
    }
}
