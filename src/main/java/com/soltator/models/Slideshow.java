/*
 * A chapter content item whose images key Gson reads into a list of strings.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Slideshow extends ChapterContentItemBase {
    @SerializedName("images")
    public List<String> images;
}
