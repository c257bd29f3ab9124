/*
 * List of Rank entries plus a description. getRankings swaps a missing list for a new empty
 * ArrayList and stores it, so callers can iterate and add without null checks, and anything they
 * add stays in this object.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ranks implements Serializable {

    private static final long    serialVersionUID = -4389512772198771070L;

    @SerializedName("rankings")
    private List<Rank>           rankings;

    @SerializedName("description")
    private String               description;

    public String getDescription() {
        return description;
    }

    public List<Rank> getRankings() {
        if (rankings == null) {
            rankings = new ArrayList<>();
        }

        return rankings;
    }
}
