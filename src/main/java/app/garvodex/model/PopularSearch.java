/*
 * Keeps one process-wide list of six preset explorer searches, each a wine type plus a country
 * code, with a string and a drawable resource for display. The list is built on first request and
 * stamped with the saved price range at that moment. Later range changes reach it only through
 * update or applyBands, which overwrite both bounds on every item in place.
 */
package app.garvodex.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import app.garvodex.filter2.WineFilterAdapter;
import soltator.web.app.R;

/**
 * A ready-made explorer search shown under "popular searches": a wine type from a country, in the
 * user's price range.
 */
public class PopularSearch {
    public final int name;
    public final int imageRes;
    public final GarvoDexSearch search;

    private static List<PopularSearch> instance;

    public PopularSearch(int name, int imageRes, WineType type, String countryCode) {
        this.name = name;
        this.imageRes = imageRes;
        search = new GarvoDexSearch();
        // Wrapped in ArrayList because singletonList is immutable, leaving the search's lists open
        // to later changes.
        search.setWine_types(new ArrayList<>(Collections.singletonList(type)));
        search.setCountry_codes(new ArrayList<>(Collections.singletonList(countryCode)));
    }

    /** The shared list, in the user's current price range. */
    public static synchronized List<PopularSearch> getInstance() {
        if (instance == null) {
            instance = new ArrayList<>();
            instance.add(new PopularSearch(R.string.red_from_italy, R.drawable.popular_search_red, WineType.RED, "it"));
            instance.add(new PopularSearch(R.string.red_from_spain, R.drawable.popular_search_red, WineType.RED, "es"));
            instance.add(new PopularSearch(R.string.red_from_argentina, R.drawable.popular_search_red, WineType.RED, "ar"));
            instance.add(new PopularSearch(R.string.white_from_italy, R.drawable.popular_search_white, WineType.WHITE, "it"));
            instance.add(new PopularSearch(R.string.white_from_us, R.drawable.popular_search_white, WineType.WHITE, "us"));
            instance.add(new PopularSearch(R.string.sparkling_wines_from_france, R.drawable.popular_search_sparkling, WineType.SPARKLING, "fr"));
            update(instance);
        }
        return instance;
    }

    public static List<PopularSearch> getPopularSearches() {
        return getInstance();
    }

    /** Puts the user's saved price range on each search. */
    public static void update(List<PopularSearch> searches) {
        // Index 0 is the minimum and index 1 the maximum; both bounds are replaced even when the
        // search had others.
        Float[] range = WineFilterAdapter.getPriceRange();
        for (PopularSearch item : searches) {
            item.search.setPrice_range_minimum(range[0]);
            item.search.setPrice_range_maximum(range[1]);
        }
    }

    /** The price range changed: the searches of the market band follow it. */
    public static void applyBands(List<PopularSearch> bands) {
        update(bands);
    }
}
