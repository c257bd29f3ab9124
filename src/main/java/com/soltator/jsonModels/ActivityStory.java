/*
 * Serializable record of a story: text with its language code, an author id and an attached
 * activity item.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.Serializable;

public class ActivityStory implements Serializable {

    public Long id;
    public String text;
    public String language_code;
    public Long user_id;
    public ActivityItem activity;
    private String image_id;
    private WineImage wineImage;

}
