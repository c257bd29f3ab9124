package app.explorer;

import app.auth2.WineCategoryType;
import app.filter.FilterType;

import java.io.Serializable;

/**
 * Filter chip keyed by category and value; selected and applied are mutable state outside
 * equality.
 */
public class FilterKey implements Serializable {
    public WineCategoryType categoryType;
    public String value;
    public boolean selected;
    public FilterType filterType;
    public boolean applied;

    public FilterKey(WineCategoryType categoryType, String value, boolean selected) {
        this.categoryType = categoryType;
        this.value = value;
        this.selected = selected;
        // Categories not listed leave filterType null.
        switch (categoryType) {
            case PAIRING:
                this.filterType = FilterType.PAIRING;
                return;
            case TYPE:
                this.filterType = FilterType.TYPE;
                return;
            case COUNTRY:
                this.filterType = FilterType.COUNTRY;
                return;
            case REGION:
                this.filterType = FilterType.REGION;
                return;
            case STYLE:
                this.filterType = FilterType.STYLE;
                return;
            case VINTAGE:
                this.filterType = FilterType.VINTAGE;
                return;
            case GRAPE:
                this.filterType = FilterType.GRAPE;
                return;
            // The personal lists all map to SPECIAL.
            case FAVORITES:
            case WISHLIST:
            case YOURCELLAR:
                this.filterType = FilterType.SPECIAL;
                return;
            default:
                return;
        }
    }

    /**
     * Equality and hash use only categoryType and value, so toggling selected or applied keeps a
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
        if (this.categoryType != key.categoryType) {
            return false;
        }
        return this.value != null ? this.value.equals(key.value) : key.value == null;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        int categoryHash;
        if (this.categoryType != null) {
            categoryHash = this.categoryType.hashCode();
        } else {
            categoryHash = 0;
        }
        int result = categoryHash * 31;
        if (this.value != null) {
            valueHash = this.value.hashCode();
        }
        return result + valueHash;
    }
}
