/*
 * A chapter content item that holds a list of banners, each with an image, a title and a link that
 * Gson reads from JSON.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerGrid extends ChapterContentItemBase {
    @SerializedName("banners")
    public List<Banner> banners;

    public static class Banner {
        /**
         * Gson maps the JSON keys card_image and card_title onto the shorter field names image and
         * title.
         */
        @SerializedName("card_image")
        public String image;
        @SerializedName("card_title")
        public String title;
        @SerializedName("link")
        public String link;
    }
}
