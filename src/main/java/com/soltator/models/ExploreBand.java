/*
 * A chapter content item that holds an explore query, a wine count, a show_all flag and the
 * backend vintages for the band.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Collections;
import java.util.List;

public class ExploreBand extends ChapterContentItemBase {
    /**
     * Starts as an empty list rather than null, so readers can iterate before any vintages arrive;
     * the list is immutable, so assign a new one instead of adding to it.
     */
    public List<VintageBackend> vintageBackendList = Collections.emptyList();
    @SerializedName("explore_query")
    public String exploreQuery;
    @SerializedName("number_of_wines")
    public int numberOfWines;
    public boolean callComplete;
    @SerializedName("show_all")
    public boolean showAll;
}
