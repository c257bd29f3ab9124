/*
 * Declares the row contract shared by the top-list rows and the list of view kinds whose ordinals
 * those rows return from getViewType.
 */
package app.toplists.items;

import app.listitems.ListRowItem;

public interface ListRow extends ListRowItem {

    /**
     * Each row returns its constant's ordinal as a literal, so inserting or reordering constants
     * changes the numbers the rows must return.
     */
    enum ViewType {
        RECOMMENDATIONS,
        TOP_CHARTS_HEADER,
        TOP_CHARTS_FOR_UNREGISTERED_USERS,
        DISCOVERY_BUYING_GUIDE,
        TOP_CHARTS_FOR_COMPUTATIONAL_LIST,
        FEATURED_EDITORIAL_LIST,
        MORE_EDITORIAL_LISTS_HEADER,
        MORE_EDITORIAL_LISTS,
        FEATURED_BUYERS_GUIDE,
        HEADER_VIEW,
    }
}
