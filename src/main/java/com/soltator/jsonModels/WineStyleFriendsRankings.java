/*
 * Friends rankings with a description, read by Gson into private fields and exposed via getters.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Friends rankings JSON model
 */
public class WineStyleFriendsRankings implements Serializable {

    private static final long serialVersionUID = -7650383417020084234L;
    @SerializedName("description")
    private String            description;

    @SerializedName("rankings")
    private List<Rank>        rankings;

    public String getDescription() {
        return description;
    }

    /**
     * Lazily stores an empty list when none was parsed, so callers never get null and items they
     * add persist.
     */
    public List<Rank> getRankings() {
        if (rankings == null) {
            rankings = new ArrayList<Rank>();
        }
        return rankings;
    }

}
