/*
 * Serializable promotion of one of two types, with header texts, an action button label and a
 * background image.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {

    public enum PromotionType {
        @SerializedName("badge")                                    BADGE,
        @SerializedName("engagement_card")                          ENGAGEMENT_CARD
    }

    private static final long serialVersionUID = 5669273385733355357L;

    public PromotionType type;
    public String         header;
    public String         subheader;
    public String         action_button;

    /**
     * Gson reads this from "background_image", not from the Java field name.
     */
    @SerializedName("background_image")
    public String backgroundImage;

}
