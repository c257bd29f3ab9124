/*
 * Describes a signal type by id, name and active flag; the nested Name enum is also what
 * SignalInput uses to tag the signals it sends.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignalType implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public Name name;
    @SerializedName("active")
    public boolean active;

    /**
     * Each constant reads and writes as the lowercase string in its SerializedName, and a JSON
     * name matching none of them parses as null. Eight of the UWP constants form pos and neg pairs
     * for grape type, regional style, wine region and wine.
     */
    public enum Name {
        @SerializedName("wc_wine_type")
        WC_WINE_TYPE,
        @SerializedName("uwp_wine_type")
        UWP_WINE_TYPE,
        @SerializedName("uwp_wine_types")
        UWP_WINE_TYPES,
        @SerializedName("uwp_grape_type_pos")
        UWP_GRAPE_TYPE_POS,
        @SerializedName("uwp_grape_type_neg")
        UWP_GRAPE_TYPE_NEG,
        @SerializedName("uwp_regional_style_pos")
        UWP_REGIONAL_STYLE_POS,
        @SerializedName("uwp_regional_style_neg")
        UWP_REGIONAL_STYLE_NEG,
        @SerializedName("uwp_wine_region_pos")
        UWP_WINE_REGION_POS,
        @SerializedName("uwp_wine_region_neg")
        UWP_WINE_REGION_NEG,
        @SerializedName("uwp_wine_pos")
        UWP_WINE_POS,
        @SerializedName("uwp_wine_neg")
        UWP_WINE_NEG,
        @SerializedName("uwp_wine_price")
        UWP_WINE_PRICE,
        @SerializedName("ugc_report")
        UGC_REPORT,
        @SerializedName("uwp_wine_lookup")
        UWP_WINE_LOOKUP,
        @SerializedName("uwp_style_lookup")
        UWP_STYLE_LOOKUP,
        @SerializedName("uwp_grape_lookup")
        UWP_GRAPE_LOOKUP,
        @SerializedName("uwp_region_lookup")
        UWP_REGION_LOOKUP,
    }
}
