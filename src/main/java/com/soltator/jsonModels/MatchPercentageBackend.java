/*
 * Gson model of a match percentage and its status, read from the match_percentage and status keys;
 * a missing percentage reads as 0.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

import java.io.Serializable;

public class MatchPercentageBackend implements Serializable {
    @SerializedName("match_percentage")
    public int matchPercentage;
    @SerializedName("status")
    public MatchPercentage.Status status;
}
