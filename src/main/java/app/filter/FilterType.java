/*
 * Nine constants whose declaration order is relied on by ordinal, so inserting or reordering one
 * shifts every tab icon and count after it.
 */
package app.filter;

/**
 * The kinds of filter the explore screens offer, one tab each. The order is the tab order and is
 * read by ordinal (FilterTabLayout icons, ExploreResultsActivity counts): TYPE 0 to REGION 8. The
 * label is the name analytics reports.
 */
public enum FilterType {
    TYPE("Type"),
    COUNTRY("Country"),
    STYLE("Style"),
    GRAPE("Grape"),
    TASTE("Taste"),
    PAIRING("Pairing"),
    SPECIAL("Special"),
    VINTAGE("Vintage"),
    REGION("Region");

    /** The name analytics reports the filter under ("Filter"). */
    public final String label;

    FilterType(String label) {
        this.label = label;
    }
}
