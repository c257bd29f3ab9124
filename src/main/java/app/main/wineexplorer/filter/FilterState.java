/*
 * Container of three small classes, each pairing the GarvoDexSearch being edited with one filter
 * adapter's listener interface, so that adapter gets the search together with its listener.
 */
package app.main.wineexplorer.filter;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import app.garvodex.filter.FilterAdapter;
import app.garvodex.filter2.FilterTypeAdapter;
import app.garvodex.filter2.GrapeFilterAdapter;
import app.garvodex.filter2.VintageFilterAdapter;

/**
 * The state that the wine explorer's filter sections read their selection from: the search being
 * edited.
 */
public class FilterState {

    /**
     * Listener for the grape filter adapter; it holds only the search.
     */
    public static class GrapeFilterState implements GrapeFilterAdapter.GrapeSelectionListener {
        public final GarvoDexSearch search;

        public GrapeFilterState(GarvoDexSearch search) {
            this.search = search;
        }
    }

    /**
     * Listener for the vintage filter adapter; like the grape state, it holds only the search.
     */
    public static class VintageFilterState implements VintageFilterAdapter.VintageSelectionListener {
        public final GarvoDexSearch search;

        public VintageFilterState(GarvoDexSearch search) {
            this.search = search;
        }
    }

    /** The filter types' state: the search and the filter list whose panel holds the wine types. */
    public static class SearchFilterState implements FilterTypeAdapter.FilterAdapterListener {
        public final GarvoDexSearch search;
        public final FilterAdapter fragment;

        /**
         * Both values are fixed at construction, so one instance always refers to the same search
         * and filter list.
         */
        public SearchFilterState(GarvoDexSearch search, FilterAdapter fragment) {
            this.search = search;
            this.fragment = fragment;
        }
    }
}
