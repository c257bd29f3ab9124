/*
 * Pairs a description with an OwnRank read from the rankings key. getRanking creates and keeps an
 * empty OwnRank when none was parsed, so it never returns null and repeated calls share one
 * object.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.OwnRank;

import java.io.Serializable;

public class Rankings implements Serializable {

    private static final long serialVersionUID = -4910314733304374798L;

    @SerializedName("rankings")
    private OwnRank ranking;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public OwnRank getRanking() {
        if (ranking == null) {
            ranking = new OwnRank();
        }
        return ranking;
    }
}
