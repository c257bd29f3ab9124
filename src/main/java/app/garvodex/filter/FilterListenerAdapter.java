/*
 * Implements RecentSearchHost with no methods of its own and holds a final reference to the
 * FilterAdapter2 it was built for.
 */
package app.garvodex.filter;

import app.garvodex.filter2.RecentSearchAdapter;

public class FilterListenerAdapter implements RecentSearchAdapter.RecentSearchHost {

    public final FilterAdapter2 owner;

    public FilterListenerAdapter(FilterAdapter2 owner) {
        this.owner = owner;
    }

}
