/*
 * Read-only ranking text, placement and total, each a String mapped from its snake_case JSON key.
 * Placement and total are kept as text, not numbers, so callers must parse them before any
 * arithmetic.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ranking implements Serializable {

    private static final long serialVersionUID = 3430697654323781978L;

    @SerializedName("ranking_text")
    private String rankingText;
    @SerializedName("ranking_placement")
    private String rankingPlacement;
    @SerializedName("ranking_total")
    private String rankingTotal;

    public String getRankingPlacement() {
        return rankingPlacement;
    }

    public String getRankingText() {
        return rankingText;
    }

    public String getRankingTotal() {
        return rankingTotal;
    }
}
