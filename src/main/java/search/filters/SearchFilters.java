/*
 * A mutable holder for search filter values with no methods. Grape, style, food and expert each
 * have an id and a count field, and sit next to sort, paging, price, place and query settings.
 */
package search.filters;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * Filter holder whose string fields start empty, ints at 0 and the type at UNKNOWN; placeName and
 * query start null.
 */
public class SearchFilters {
    public String sortOrder = "";
    public int pageSize = 0;
    public String vintage = "";
    public int expertCount = 0;
    public String merchant = "";
    public int expertId = 0;
    public int foodCount = 0;
    public String currency = "";
    public int foodId = 0;
    public int grapeCount = 0;
    public WineType wineType = WineType.UNKNOWN;
    public String placeName;
    public String country = "";
    public int grapeId = 0;
    public int minPrice = 0;
    public String region = "";
    public String grape = "";
    public String query;
    /**
     * styleCount, styleId, cellarCount and placeLocalId have no initializer, so they start at
     * Java's default 0 like the explicit zeros. label and title start null.
     */
    public int styleCount;
    public String style = "";
    public String styleName = "";
    public int styleId;
    public int wineTypeCount = 0;
    public int cellarCount;
    public long placeLocalId;
    public String wineTypeId = "";
    public String label;
    public String title;
}
