package app.market.band;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class VintagePriceRanges extends BaseMarketBandBinder {

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Returns a default price range around the median of the median prices of the given user vintages,
     * reaching 50% below and above that median.
     *
     * @param aUserVintages the user vintages to take the median prices from
     * @return a price range calculated using the user vintages, or null if not able to calculate the range
     */
    public static PriceRange medianPriceRange(List<UserVintage> aUserVintages) {

        // A null or empty list gives no range at all rather than a zero-width one.
        if (null == aUserVintages || aUserVintages.isEmpty()) {
            return null;
        }

        // Collect the positive median prices of the user's vintages.
        List<Float> pricesList = new ArrayList<Float>();
        for (UserVintage userVintage : aUserVintages) {
            Vintage vintage = userVintage.getLocal_vintage();
            // Only vintages with a known, positive median price count, so a missing vintage,
            // missing price data or a zero amount never drags the median down.
            if (null != vintage && null != vintage.getPriceAvailability() && null != vintage.getPriceAvailability().getMedian() && vintage.getPriceAvailability().getMedian().getAmount() > 0) {
                pricesList.add(vintage.getPriceAvailability().getMedian().getAmount());
            }
        }

        // Every vintage may be filtered out above, so this second empty check is still needed.
        if (pricesList.isEmpty()) {
            return null;
        }

        // The median needs the prices in ascending order.
        Collections.sort(pricesList);

        float medianAmount = 0;
        int pricesListMiddle = pricesList.size() / 2;
        // With an even count the median is the mean of the two middle values, for example prices
        // 10, 20, 30, 40 give (20 + 30) / 2 = 25.
        if (pricesList.size() % 2 == 0) {
            medianAmount = (pricesList.get(pricesListMiddle) + pricesList.get(pricesListMiddle - 1)) / 2;
        } else {
            medianAmount = pricesList.get(pricesListMiddle);
        }

        // Create the default value
        Range range = new Range();
        // The bounds are cast to int, which truncates: a median of 25 gives a minimum of 12 and a
        // maximum of 37.
        range.minimum = (int) (medianAmount - 0.5f * medianAmount);
        range.maximum = (int) (medianAmount + 0.5f * medianAmount);
        PriceRange priceRange = new PriceRange();
        priceRange.defaults = range;

        return priceRange;
    }

    protected VintagePriceRanges() {
        // No config is passed up; this class is only used for its static helper.
        super(null);
    }
}
