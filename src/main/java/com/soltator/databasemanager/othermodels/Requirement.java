/*
 * Serializable condition built from one Attribute and three lists of values, one per value kind:
 * strings, integers and floats. Gson reads each field from the snake_case key on its annotation,
 * so the JSON names, not the Java names, must stay stable. The class itself does not tie an
 * attribute to a particular list; a list absent from the JSON stays null.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Requirement implements Serializable {
    /**
     * Constants map to JSON names such as "wine_style_ids"; the structure measures come in _min
     * and _max pairs for acidity, fizziness, intensity, sweetness and tannin.
     */
    public static enum Attribute {
        @SerializedName("wine_style_ids")                   WINE_STYLE_IDS,
        @SerializedName("wine_type_ids")					WINE_TYPE_IDS,
        @SerializedName("country_codes")                    COUNTRY_CODES,
        @SerializedName("grape_ids")                        GRAPE_IDS,
        @SerializedName("region_ids")                       REGION_IDS,
        @SerializedName("review")                           REVIEW,
        @SerializedName("top1_flavour_group")               TOP1_FLAVOUR_GROUP,
        @SerializedName("structure_acidity_min")            STRUCTURE_ACIDITY_MIN,
        @SerializedName("structure_acidity_max")            STRUCTURE_ACIDITY_MAX,
        @SerializedName("structure_fizziness_min")          STRUCTURE_FIZZINESS_MIN,
        @SerializedName("structure_fizziness_max")          STRUCTURE_FIZZINESS_MAX,
        @SerializedName("structure_intensity_min")          STRUCTURE_INTENSITY_MIN,
        @SerializedName("structure_intensity_max")          STRUCTURE_INTENSITY_MAX,
        @SerializedName("structure_sweetness_min")          STRUCTURE_SWEETNESS_MIN,
        @SerializedName("structure_sweetness_max")          STRUCTURE_SWEETNESS_MAX,
        @SerializedName("structure_tannin_min")             STRUCTURE_TANNIN_MIN,
        @SerializedName("structure_tannin_max")             STRUCTURE_TANNIN_MAX
    }

    @SerializedName("attribute")                            public Attribute attribute;
    @SerializedName("string_values")                        public List<String> stringValues;
    @SerializedName("integer_values")                       public List<Integer> integerValues;
    @SerializedName("float_values")                         public List<Float> floatValues;

}
