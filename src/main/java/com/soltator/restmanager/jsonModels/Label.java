/*
 * Holds one wine label result: wine and vintage ids, wine and winery names, origin, label image,
 * average rating, prices, reviews, grapes and the user's own state. Equality and hashing both use
 * only vintageId. Two labels with the same vintage therefore count as the same entry in sets and
 * maps, whatever their other fields hold. The list getters turn a null list into a non-null one
 * before returning it.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.vivinomodels.PriceBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Label implements Serializable {

    private static final long serialVersionUID = 4612045627426481773L;

    @SerializedName("wine_id")
    private long wineId;
    @SerializedName("vintage_id")
    private long vintageId;
    @SerializedName("wine_name")
    private String wineName;
    @SerializedName("wine_type_id")
    private WineType wineType;
    @SerializedName("winery_name")
    private String wineryName;
    @SerializedName("vintage_name")
    private String vintageName;
    private String country;
    @SerializedName("country_code")
    private String countryCode;
    private String region;
    @SerializedName("region_group_name")
    private String regionGroupName;
    private WineImageBackend label;
    @SerializedName("avg_rate")
    private Float avgRate;
    private String ratings;
    /**
     * Starts as an empty list; the getters still guard against null in case the field is later set
     * to null.
     */
    private List<PriceBackend> prices = new ArrayList<PriceBackend>();
    private List<ReviewBackend> reviews = new ArrayList<ReviewBackend>();
    @SerializedName("user_rate")
    private String userRate;
    private String spottings;
    private boolean wishlist;
    @SerializedName("wine_grapes")
    private List<Grape> wineGrapes;
    private int type;

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false. An instance of a subclass
        // with the same vintageId compares equal.
        if( ! (o instanceof Label) ) return false;
        return ((Label)o).getVintageId() == this.vintageId;
    }

    /**
     * Hashes on vintageId, so equal labels always hash alike, which HashSet and HashMap rely on.
     */
    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does. For example, vintageId
        // 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        return (int) (this.vintageId ^ (this.vintageId >>> 32));
    }

    public Float getAvgRate() {
        return avgRate;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public WineImageBackend getLabel() {
        return label;
    }

    public List<PriceBackend> getPrices() {
        // Creates and keeps a mutable list, so callers can add prices to the returned list.
        if (prices == null) {
            prices = new ArrayList<PriceBackend>();
        }
        return prices;
    }

    public String getRatings() {
        return ratings;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionGroupName() {
        return regionGroupName;
    }

    public List<ReviewBackend> getReviews() {
        if (reviews == null) {
            // Unlike the other list getters, this one substitutes the immutable
            // Collections.emptyList(). Adding to that result throws UnsupportedOperationException.
            reviews = Collections.emptyList();
        }
        return reviews;
    }

    public String getSpottings() {
        return spottings;
    }

    public int getType() {
        return type;
    }

    public String getUserRate() {
        return userRate;
    }

    public long getVintageId() {
        return vintageId;
    }

    public String getVintageName() {
        return vintageName;
    }

    public List<Grape> getWineGrapes() {
        // Creates and keeps a new mutable list, so the same list is returned on every later call.
        if (wineGrapes == null) {
            wineGrapes = new ArrayList<Grape>();
        }
        return wineGrapes;
    }

    public long getWineId() {
        return wineId;
    }

    public String getWineName() {
        return wineName;
    }

    public WineType getWineType() {
        return wineType;
    }

    public String getWineryName() {
        return wineryName;
    }

    public boolean getWishlist() {
        return wishlist;
    }

    public void setRatings(Float avgRate) {
        this.avgRate = avgRate;
    }
}
