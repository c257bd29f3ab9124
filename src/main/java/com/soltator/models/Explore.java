/*
 * A chapter content item for an explore list that holds the query, a currency, the vintages and a
 * price for each vintage; SerializedName renames three fields from snake_case JSON keys.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Currency;
import java.util.List;

import androidx.collection.LongSparseArray;

public class Explore extends ChapterContentItemBase {
    public Currency currency;
    public List<Vintage> vintages;
    @SerializedName("explore_query")
    public String exploreQuery;
    @SerializedName("number_of_wines")
    public int numberOfWines;
    public int recordsMatched;
    public boolean callComplete;
    /**
     * A LongSparseArray maps long keys to prices without boxing the keys, unlike a HashMap with
     * Long keys.
     */
    public LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    @SerializedName("show_all")
    public boolean showAll;
    public String url;
}
