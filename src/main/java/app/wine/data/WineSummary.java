/*
 * Read-only access to the data a list row needs for one wine. Identity comes from two long ids;
 * display values include names, ratings, price data, image and cellar count. One setter registers
 * a WishListListener, which is told the new wishlist state as a boolean.
 */
package app.wine.data;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Set;

/**
 * Provides summary information about a wine, suitable for display in a list.
 */
public interface WineSummary {
    boolean isWishListed();

    boolean isFeatured();

    Set<String> getCategories();

    Float getAverageRating();

    PriceAvailabilityResponse.Price getPrice();

    String getWineName();

    String getCountryCode();

    long getId();

    String getRegionName();

    /**
     * Boxed, unlike the primitive ids, so implementations can return null when no cellar count is
     * known.
     */
    Integer getCellarCount();

    String getWineryName();

    Uri getImageUri();

    /**
     * Registers the callback that onWishListChanged reports the new wishlisted value to.
     */
    void setWishListListener(WishListListener wishListListener);

    Wine getWine();

    long getLocalId();

    PriceAvailability getPriceAvailability();

    interface WishListListener {
        void onWishListChanged(boolean wishListed);
    }

}
