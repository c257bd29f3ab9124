/*
 * Presents one search hit as a WineSummary, choosing between wine-level and vintage-level data by
 * what the query holds. A year found in the query makes the item featured and gives its name.
 * findVintage then picks the hit's vintage for that year, or else a vintage without a year. When
 * such a vintage is found, ids, ratings, price availability and the wish-list callback follow it;
 * otherwise they fall back to the wine. Region and country fall back through the wine's region,
 * its light winery and its winery's region.
 */
package app.search.results;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.wine.data.WineSummary;
import app.vintage.VintageHelper;

import java.util.Set;

public final class WineResultItem implements WineSummary {
    public final String query;
    public final WineSearcher.SearchHit hit;
    public final WineSearcher.SearchCallback callback;

    public WineResultItem(WineSearcher.SearchHit hit, String query, WineSearcher.SearchCallback callback) {
        this.hit = hit;
        this.query = query;
        this.callback = callback;
    }

    /**
     * VintageBackend is used here as a Vintage, so the id is the vintage's when one is found and
     * the wine's otherwise.
     */
    @Override public long getId() {
        Vintage vt = findVintage();
        return vt != null ? vt.getId() : this.hit.wine.getId();
    }

    @Override public Uri getImageUri() {
        return this.hit.wine != null
                ? VintageHelper.isLowEndDevice()
                ? VintageHelper.getBackendLabelMediumUri(this.hit.wine.image)
                : VintageHelper.getBackendLabelLargeUri(this.hit.wine.image)
                : null;
    }

    /**
     * The first source that has a country wins: the wine's own region, then a non-empty
     * light-winery country, then the winery's region, which may still give null.
     */
    @Override public String getCountryCode() {
        String result = null;
        if (this.hit.wine != null) {
            if (this.hit.wine.region != null && this.hit.wine.region.getCountry() != null) {
                result = this.hit.wine.region.getCountry();
            } else if (this.hit.wine.light_winery != null && !TextUtils.isEmpty(this.hit.wine.light_winery.getCountry())) {
                result = this.hit.wine.light_winery.getCountry();
            } else if (this.hit.wine.winery != null && this.hit.wine.winery.region != null) {
                result = this.hit.wine.winery.region.getCountry();
            }
        }
        return result;
    }

    @Override public String getRegionName() {
        String result = null;
        if (this.hit.wine != null) {
            if (this.hit.wine.region != null && this.hit.wine.region.getName() != null) {
                result = this.hit.wine.region.getName();
            } else if (this.hit.wine.light_winery != null && !TextUtils.isEmpty(this.hit.wine.light_winery.getRegion())) {
                result = this.hit.wine.light_winery.getRegion();
            } else if (this.hit.wine.winery != null && this.hit.wine.winery.region != null) {
                result = this.hit.wine.winery.region.getName();
            }
        }
        return result;
    }

    /**
     * For a query like "Barolo 2010" the count comes from the 2010 vintage, or from a vintage
     * without a year, and is null when neither exists. Without a year in the query it comes from
     * the wine's statistics.
     */
    @Override public Integer getCellarCount() {
        if (isFeatured()) {
            VintageBackend vt = findVintage();
            return vt != null && vt.statistics != null ? vt.statistics.getRatings_count() : null;
        }
        return this.hit.wine.statistics == null || this.hit.wine.statistics.getRatings_count() == null
                ? null
                : this.hit.wine.statistics.getRatings_count();
    }

    @Override public String getWineryName() {
        return this.hit.wine.winery != null ? this.hit.wine.winery.getName() : null;
    }

    @Override public Set<String> getCategories() {
        return this.hit.highlights;
    }

    @Override public boolean isFeatured() {
        return WineSearcher.extractYear(this.query) != null;
    }

    @Override public Float getAverageRating() {
        if (isFeatured()) {
            VintageBackend vt = findVintage();
            return vt != null && vt.statistics != null ? vt.statistics.getRatings_average() : null;
        }
        return this.hit.wine.statistics == null || this.hit.wine.statistics.getRatings_average() == null
                ? null
                : this.hit.wine.statistics.getRatings_average();
    }

    @Override public Wine getWine() {
        return this.hit.wine;
    }

    /**
     * Returns the query's year, such as "2015" for "Rioja 15" once the current year is 2015 or
     * later, or null when no year is found.
     */
    @Override public String getWineName() {
        return WineSearcher.extractYear(this.query);
    }

    @Override public long getLocalId() {
        Vintage vt = findVintage();
        return vt != null ? vt.getWine_id() : this.hit.wine.getId();
    }

    @Override public boolean isWishListed() {
        try {
            return this.hit.wine.image.variations.bottle_large != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing without a callback. Otherwise it passes the id from getId and a flag that is
     * true when the chosen vintage's year is empty, 9999 or U.V., compared with exact case.
     */
    @Override public void setWishListListener(WishListListener wlListener) {
        if (this.callback != null) {
            Long wineId = getId();
            Vintage vt = this.findVintage();
            this.callback.onResult(
                    wlListener,
                    wineId,
                    vt != null
                            && (TextUtils.isEmpty(vt.getYear())
                            || "9999".equals(vt.getYear())
                            || "U.V.".equals(vt.getYear())));
        }
    }

    /**
     * Loaded from the local price-availability store by the chosen vintage's id; null when the hit
     * has no matching vintage.
     */
    @Override public PriceAvailability getPriceAvailability() {
        Vintage vintage = findVintage();
        return vintage != null ? WineDatabaseHelper.getPriceAvailabilityDao().load(vintage.getId()) : null;
    }

    @Override public PriceAvailabilityResponse.Price getPrice() {
        return null;
    }

    /**
     * Runs the year search again on every call, so a method such as setWishListListener parses the
     * query more than once.
     */
    public final VintageBackend findVintage() {
        return WineSearcher.findVintageByYear(this.query, this.hit.wine.vintages);
    }
}
