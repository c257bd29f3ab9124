/*
 * Extends Grape with the detail for a single grape: flavor profile, acidity and body scores with
 * their descriptions, colour, aliases, top countries and types, food pairings, main region,
 * originating grapes and the user's opinion. Each list getter and getUserOpinion creates a new
 * instance when its field is null and stores it. Callers therefore get a non-null object, and
 * anything they add to it persists. The scalar getters return the raw field.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.io.Serializable;
import java.util.ArrayList;

public class GrapeDeepdive extends Grape implements Serializable {

    /**
     * A fixed UID keeps Java serialization from deriving one from the class shape. Changing it
     * makes previously serialized GrapeDeepdive objects unreadable.
     */
    private static final long serialVersionUID = 7866543807510590942L;

    @SerializedName("flavor_profile")
    public String flavorProfile;

    /**
     * acidity, body and color are ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    @SerializedName("acidity")
    public int acidity;
    @SerializedName("acidity_description")
    public String acidityDescription;
    @SerializedName("aliases")
    public ArrayList<Grape> aliases;
    @SerializedName("body")
    public int body;
    @SerializedName("body_description")
    public String bodyDescription;
    @SerializedName("color")
    public int color;
    @SerializedName("description")
    public String description;
    @SerializedName("top_countries_of_use")
    public ArrayList<TopCountriesOfUse> topCountriesOfUse;
    @SerializedName("top_types")
    public ArrayList<TopTypes> topTypes;

    @SerializedName("food")
    public ArrayList<FoodBackend> food;

    @SerializedName("main_region")
    public RegionBackend mainRegion;
    @SerializedName("originating_grapes")
    public ArrayList<Grape> originatingGrapes;
    @SerializedName("user_opinion")
    public UserOpinion userOpinion;

    public int getAcidity() {
        return acidity;
    }

    public String getAcidityDescription() {
        return acidityDescription;
    }

    public ArrayList<Grape> getAliases() {
        // Replaces a null list with a new one and keeps it. Later calls return the same list, so
        // additions made by a caller stay on the object.
        if (aliases == null) {
            aliases = new ArrayList<Grape>();
        }
        return aliases;
    }

    public int getBody() {
        return body;
    }

    public String getBodyDescription() {
        return bodyDescription;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getFlavorProfile() {
		return flavorProfile;
	}

    public ArrayList<FoodBackend> getFood() {
        if (food == null) {
            food = new ArrayList<FoodBackend>();
        }
        return food;
    }

    public RegionBackend getMainRegion() {
        return mainRegion;
    }

    public ArrayList<Grape> getOriginatingGrapes() {
        if (originatingGrapes == null) {
            originatingGrapes = new ArrayList<Grape>();
        }
        return originatingGrapes;
    }

    public ArrayList<TopCountriesOfUse> getTopCountriesOfUse() {
        if (topCountriesOfUse == null) {
            topCountriesOfUse = new ArrayList<TopCountriesOfUse>();
        }
        return topCountriesOfUse;
    }

    public ArrayList<TopTypes> getTopTypes() {
        if (topTypes == null) {
            topTypes = new ArrayList<TopTypes>();
        }
        return topTypes;
    }

    public UserOpinion getUserOpinion() {
        // Same lazy pattern as the list getters: a new UserOpinion is created once and then reused
        // on every later call.
        if (userOpinion == null) {
            userOpinion = new UserOpinion();
        }
        return userOpinion;
    }
}
