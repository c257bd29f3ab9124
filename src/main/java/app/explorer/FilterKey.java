/*
 * A serializable key for a filter chip, pairing a WineCategoryType with a filter string. The
 * constructor derives filterType from the category once; since the field is public, only a later
 * assignment changes it.
 */
package app.explorer;

import app.auth2.WineCategoryType;
import app.filter.FilterType;

import java.io.Serializable;

/**
 * Filter chip keyed by category (displayType) and value (filterValue); exclusive (selected) and
 * needsRefresh (applied) are mutable state outside equality.
 */
public class FilterKey implements Serializable {
    public WineCategoryType displayType;
    public String filterValue;
    public boolean exclusive;
    public FilterType filterType;
    public boolean needsRefresh;

    public FilterKey(WineCategoryType categoryType, String value, boolean selected) {
        this.displayType = categoryType;
        this.filterValue = value;
        this.exclusive = selected;
        // A null category throws NullPointerException, because Java switches on an enum by
        // dereferencing it.
        switch (categoryType) {
            case CATEGORYTYPE_FOOD:
                this.filterType = FilterType.PAIRING;
                return;
            case CATEGORYTYPE_WINES_TYPE:
                this.filterType = FilterType.TYPE;
                return;
            case CATEGORYTYPE_COUNTRY:
                this.filterType = FilterType.COUNTRY;
                return;
            case CATEGORYTYPE_REGION:
                this.filterType = FilterType.REGION;
                return;
            case CATEGORYTYPE_WINES_STYLE:
                this.filterType = FilterType.STYLE;
                return;
            case YEAR:
                this.filterType = FilterType.VINTAGE;
                return;
            case CATEGORYTYPE_GRAPE:
                this.filterType = FilterType.GRAPE;
                return;
            case TASTE:
                this.filterType = FilterType.TASTE;
                return;
            // The WSA and natural toggles all map to SPECIAL.
            case WSA:
            case WSA_YEAR:
            case NATURAL:
                this.filterType = FilterType.SPECIAL;
                return;
            // Categories not listed here leave filterType null, so code reading filterType must
            // allow for null.
            default:
                return;
        }
    }

    /**
     * Equality and hash use only displayType and filterValue, so toggling exclusive or needsRefresh keeps a
     * key's place in sets and maps.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || FilterKey.class != other.getClass()) {
            return false;
        }
        FilterKey key = (FilterKey) other;
        if (this.displayType != key.displayType) {
            return false;
        }
        // A null filterValue equals only another null value.
        return this.filterValue != null ? this.filterValue.equals(key.filterValue) : key.filterValue == null;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        int categoryHash;
        if (this.displayType != null) {
            categoryHash = this.displayType.hashCode();
        } else {
            categoryHash = 0;
        }
        // Example: for category hash h and value "red", the result is h*31 + "red".hashCode().
        // With both fields null it is 0. Keys that are equal share both fields, so their hashes
        // match.
        int result = categoryHash * 31;
        if (this.filterValue != null) {
            valueHash = this.filterValue.hashCode();
        }
        return result + valueHash;
    }
}
