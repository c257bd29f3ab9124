/*
 * Maps adapter positions to list sections and registers a binder for each section in the inherited
 * binders map. The constructor registers four sections: header image, basic filter, header and
 * popular search. The recentSearches and filterParams fields are not set here, so until other code
 * assigns recentSearches, itemTypeForPosition lays out the list as if there were no recent
 * searches. Position logic depends on the recent-search count read at call time, so the order of
 * sections must match that count.
 */
package app.garvodex.filter;

import app.sections.BandContext;
import androidx.fragment.app.FragmentActivity;

import app.garvodex.filter2.HeaderAdapter;
import app.garvodex.filter2.PopularSearchSection;
import app.garvodex.filter2.RecentSearchAdapter;
import app.garvodex.filter2.RecentSearchShowAllAdapter;
import app.garvodex.filter2.SearchHeaderAdapter;
import app.garvodex.filter2.WineFilterAdapter;
import app.garvodex.model.PopularSearch;

public class FilterAdapter2 extends BandContext {

    public enum Section {
        HEADER_IMAGE,
        BASIC_FILTER,
        HEADER,
        RECENT_SEARCH,
        SHOW_ALL,
        POPULAR_SEARCH
    }

    /**
     * Not assigned in this class.
     */
    public RecentSearchShowAllAdapter filterParams;
    public PopularSearchSection popularSearchAdapter;
    public FragmentActivity activity;
    public HeaderAdapter headerAdapter;
    public WineFilterAdapter basicFilterAdapter;
    /**
     * Read by itemTypeForPosition to size the recent-search block. A null value is treated the
     * same as an empty adapter.
     */
    public RecentSearchAdapter recentSearches;

    public FilterAdapter2(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;

        // Section.HEADER_IMAGE is the key for the search header binder that fills position 0.
        Section section = Section.HEADER_IMAGE;
        SearchHeaderAdapter searchHeaderAdapter = new SearchHeaderAdapter(fragmentActivity, this);
        binders.put(section, searchHeaderAdapter);

        basicFilterAdapter = new WineFilterAdapter(fragmentActivity, this);
        binders.put(Section.BASIC_FILTER, basicFilterAdapter);

        headerAdapter = new HeaderAdapter(this);
        binders.put(Section.HEADER, headerAdapter);

        // The instance is stored in the field and also registered under POPULAR_SEARCH.
        PopularSearchSection popularSearchAdapter = this.popularSearchAdapter = new PopularSearchSection(this, PopularSearch.getPopularSearches(), PopularSearchAdapter.PopularSearchOrigin.EXPLORE_FRAGMENT);
        binders.put(Section.POPULAR_SEARCH, popularSearchAdapter);
    }

    @Override
    public Enum itemTypeAt(int i) {
        // Indexes by declaration order, so reordering Section constants changes this mapping. An
        // index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return Section.values()[i];
    }

    @Override
    public Enum itemTypeForPosition(int position) {
        Section section;

        if (position == 0) {
            section = Section.HEADER_IMAGE;
        } else if (position == 1) {
            section = Section.BASIC_FILTER;
        } else {
            // Positions 0 and 1 are fixed. Everything after depends on how many recent searches
            // exist.
            RecentSearchAdapter recentSearchAdapter = this.recentSearches;

            // Recent searches, when present, start at position 2 with their header
            int start = 1;
            Integer recentSearchIndex = null;
            // The count is read here and again below, so both reads use the adapter's current
            // size.
            boolean hasRecentSearches = (recentSearchAdapter != null ? recentSearchAdapter.getItemCount() : 0) > 0;
            if (hasRecentSearches) {
                start = 2;
                recentSearchIndex = start;
            }

            if (recentSearchIndex != null) {

                if (position == recentSearchIndex.intValue()) {
                    return Section.HEADER;
                }

                // itemCount is the last recent-search position, not a count. With 3 recent
                // searches: header at 2, items at 3 to 5, show-all at 6, popular search at 7.
                int itemCount = (recentSearchAdapter != null ? recentSearchAdapter.getItemCount() : 0) + recentSearchIndex.intValue();
                if (position <= itemCount) {
                    return Section.RECENT_SEARCH;
                }

                if (position == itemCount + 1) {
                    return Section.SHOW_ALL;
                }

                // Moves start so the popular-search check lands one position after SHOW_ALL.
                start = itemCount + 1;
            }

            // With no recent searches start stays 1, so popular search sits at position 2. It
            // occupies exactly one position.
            if (position == start + 1) {
                return Section.POPULAR_SEARCH;
            }

            // Any position past the popular-search slot ends up here.
            throw new IllegalArgumentException("position " + position + " not handled");
        }
        return section;

    }
}
