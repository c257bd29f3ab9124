/*
 * A wine club reason with text, an icon type and nested sub-reasons of the same type, forming a
 * tree read from JSON.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.R;

import java.io.Serializable;
import java.util.ArrayList;

public class WineClubReason implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("text")
    public String text;
    /**
     * Null when the JSON omits sub_reasons; each entry can itself hold further sub-reasons.
     */
    @SerializedName("sub_reasons")
    public ArrayList<WineClubReason> subReasons;
    @SerializedName("icon_type")
    public IconType iconType;

    /**
     * Maps each JSON icon_type string to an Android drawable resource id; OTHER and GENERIC share
     * one drawable, and an unrecognized string parses as null.
     */
    public enum IconType {
        @SerializedName("frequency")
        FREQUENCY(R.drawable.ic_signal_lessfrequentdeliveries),
        @SerializedName("volume")
        VOLUME(R.drawable.ic_signal_fewerwines),
        @SerializedName("price")
        PRICE(R.drawable.ic_signal_notmyprice),
        @SerializedName("unavailable")
        UNAVAILABLE(R.drawable.ic_signal_nothome),
        @SerializedName("order_issue")
        ORDER_ISSUE(R.drawable.ic_signal_problemwithorder),
        @SerializedName("selection")
        SELECTION(R.drawable.ic_signal_notmytype),
        @SerializedName("other")
        OTHER(R.drawable.ic_signal_notmything),
        @SerializedName("generic")
        GENERIC(R.drawable.ic_signal_notmything);

        public final int drawableId;

        IconType(int drawableId) {
            this.drawableId = drawableId;
        }
    }
}
