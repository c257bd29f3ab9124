/*
 * Request payload for creating a wine from free-text winery, country and region names, a numeric
 * type id and a list of grape ids. All fields are public and mutable, and the constructor keeps
 * the given list reference rather than copying it.
 */
package com.soltator.requestbodies;

import java.util.List;

public class CreateNewLightWineBody {

    public String name;
    public String light_winery;
    public String light_country;
    public String light_region;
    public String comments;
    public int type_id;
    public List<Long> grapes;

    public CreateNewLightWineBody( String name, String light_winery, String light_country, String light_region, String comments, int type_id, List<Long> grapes) {
        this.name = name;
        this.light_winery = light_winery;
        this.light_country = light_country;
        this.light_region = light_region;
        this.comments = comments;
        this.type_id = type_id;
        this.grapes = grapes;
    }
}
