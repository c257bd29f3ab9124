package app.filter;

/**
 * The kinds of filter the explore screens offer, one tab each. The order is the tab order and is
 * read by ordinal (FilterTabLayout icons, ExploreResultsActivity counts): TYPE 0 to REGION 8.
 */
public enum FilterType {
    TYPE,
    COUNTRY,
    STYLE,
    GRAPE,
    TASTE,
    PAIRING,
    SPECIAL,
    VINTAGE,
    REGION
}
