/*
 * A serializable holder of search criteria with no logic of its own. Ranges are PairF values,
 * single bounds are boxed Floats, and id lists hold Longs. The boxed fields (Float, Integer,
 * Boolean) can be null to mean unset, while freeShipping defaults to false.
 */
package app.explorer;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.models.PairF;

import java.io.Serializable;
import java.util.Currency;
import java.util.List;

public class SearchParams implements Serializable {
    public PairF priceRange;
    public PriceAvailabilityType priceAvailability;
    public PairF volumeRange;
    public PairF vintageRange;
    public Float maxPrice;
    public String sortKey;
    public Float minPrice;
    public PairF ratingRange;
    public Currency currency;
    public boolean freeShipping;
    public Float minRating;
    public Integer limit;
    public PairF yearRange;
    public List<Long> wineIds;
    public List<Long> merchantIds;
    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;
    public Integer offerFilter;
    public PriceAvailabilityType priceAvailabilityType;
    public Boolean vcOnly;
}
