package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WineBand implements Serializable {

    // Explore page URL for users to see all matching wines
    @SerializedName("explore_query")            public String exploreQuery;

    // Headline text
    @SerializedName("headline")                 public String headline;

    // Challenges that this particular wine would qualify for
    @SerializedName("challenges")               public String challenges;

}
