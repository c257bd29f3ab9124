/*
 * Nine plain constants; as map keys, each section maps to one value.
 */
package app.filters;

/**
 * The sections of the sort and filter screen; keys of the selection maps handed between screens.
 */
public enum FilterCategory {
    SORT,
    WINE_TYPE,
    COUNTRY,
    REGION,
    GRAPE,
    STYLE,
    FOOD,
    EXPERT,
    PLACE
}
