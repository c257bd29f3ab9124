/*
 * Adapts a locally stored Vintage, with an optional price, to the WineSummary shape shared with
 * search results. Most values are read from the vintage, its local wine or VintageHelper, with
 * null returned where a nested part is missing. Categories, featured state and wish-list changes
 * return fixed values.
 */
package app.search.results;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.wine.data.WineSummary;
import app.vintage.VintageHelper;

import java.util.Set;

public final class VintageResultItem implements WineSummary {
    public final Vintage vintage;
    public final PriceAvailabilityResponse.Price price;

    public VintageResultItem(Vintage vintage, PriceAvailabilityResponse.Price price) {
        this.vintage = vintage;
        this.price = price;
    }

    @Override public long getId() {
        return this.vintage.getId();
    }

    @Override public Uri getImageUri() {
        return VintageHelper.getLabelImageUri(this.vintage);
    }

    @Override public String getCountryCode() {
        return VintageHelper.getCountry2(this.vintage);
    }

    @Override public String getRegionName() {
        return VintageHelper.getRegionName(this.vintage);
    }

    /**
     * Null when the vintage has no local statistics or they hold no ratings count.
     */
    @Override public Integer getCellarCount() {
        return this.vintage.getLocal_statistics() == null || this.vintage.getLocal_statistics().getRatings_count() == null
                ? null
                : this.vintage.getLocal_statistics().getRatings_count();
    }

    @Override public String getWineryName() {
        return this.vintage.getLocal_wine() == null || this.vintage.getLocal_wine().getLocal_winery() == null
                ? null
                : this.vintage.getLocal_wine().getLocal_winery().getName();
    }

    @Override public Set<String> getCategories() {
        return null;
    }

    @Override public boolean isFeatured() {
        return false;
    }

    @Override public Float getAverageRating() {
        return this.vintage.getLocal_statistics() == null || this.vintage.getLocal_statistics().getRatings_average() == null
                ? null
                : this.vintage.getLocal_statistics().getRatings_average();
    }

    @Override public Wine getWine() {
        return this.vintage.getLocal_wine();
    }

    /**
     * The vintage's year is returned as the displayed name.
     */
    @Override public String getWineName() {
        return this.vintage.getYear();
    }

    /**
     * The id of the wine this vintage belongs to, whereas getId gives the vintage's own id.
     */
    @Override public long getLocalId() {
        return this.vintage.getWine_id();
    }

    /**
     * True only when a large bottle image is present; a missing wine or image throws and yields
     * false.
     */
    @Override public boolean isWishListed() {
        try {
            return this.vintage.getLocal_wine().getWineImage().getBottle_large() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports false to the listener at once and keeps no reference to it.
     */
    @Override public void setWishListListener(WineSummary.WishListListener wlWrapper) {
        wlWrapper.onWishListChanged(false);
    }

    /**
     * The vintage is refreshed first, so the price availability is read from its refreshed state.
     */
    @Override public PriceAvailability getPriceAvailability() {
        this.vintage.refresh();
        return this.vintage.getPriceAvailability();
    }

    @Override public PriceAvailabilityResponse.Price getPrice() {
        return this.price;
    }
}
