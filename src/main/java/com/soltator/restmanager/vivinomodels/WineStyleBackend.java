/*
 * Extends WineStyle with its nested image, region, foods, grapes, facts and the ids of related
 * styles.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import java.io.Serializable;
import java.util.List;

/**
 * WineStyle as the REST API sends it.
 */
public class WineStyleBackend extends WineStyle implements Serializable {

    public WineImageBackend background_image;
    public RegionBackend region;
    public List<Food> food;
    /**
     * Grapes arrive as MyGrape entries rather than grape objects, each holding only an id and a
     * flag.
     */
    public List<MyGrape> grapes;
    public List<String> interesting_facts;
    /**
     * Ids only.
     */
    public List<Long> related_wine_styles;

    public static class MyGrape implements Serializable {
        public long id;
        /**
         * Boxed, so it is null when the flag is missing.
         */
        public Boolean typically;

        public long getId() {
            return id;
        }
    }
}
