/*
 * Turns a set of wine filters into an intent for the explore results screen, builds explore links
 * and query strings, counts saved-search filter values for tab badges and titles, and runs one
 * page of the explore API call. Every intent overload funnels into build, which writes only the
 * non-null filters as extras; a few overloads then add exclude_wine_id or ARG_OPEN_SPECIAL_FILTER.
 * The nested classes are plain event objects that carry a changed, cleared, restored or refreshed
 * search between the filter screens. Badge counts read the saved search anew on every call.
 */
package app.vintage;

import android.content.Intent;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.explorer.SearchParams;
import app.filter.FilterType;
import app.main.explore.ExploreSource;
import app.wine.filter.CameraPrefKeys;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.models.PairF;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import retrofit2.Response;
import soltator.web.app.R;

/**
 * Builds the intents that open the explore results screen with a set of filters, runs the explore
 * search for that screen, and holds the events that tell the filter screens of a changed search.
 */
public class SearchIntents {
    /** The base that a bare explore query is put on; the results screen reads its query part. */
    public static final String EXPLORE_URL = "https://www.winesite.example/explore?";

    /** A filter of the search changed; filterType is the filter that was touched. */
    public static class SearchChanged {
        public final FilterType filterType;
        /**
         * The whole search travels with the touched filter type.
         */
        public final GarvoDexSearch search;

        public SearchChanged(FilterType filterType, GarvoDexSearch search) {
            this.filterType = filterType;
            this.search = search;
        }
    }

    /** Every filter of the search was cleared. */
    public static class SearchCleared {
    }

    /** A stored search is to be shown again with all of its filters. */
    public static class SearchRestored {
        public GarvoDexSearch search;
        public ArrayList<WineType> types;
        public ArrayList<Long> styles;
        public ArrayList<Long> regions;
        public ArrayList<String> countries;
        public ArrayList<Long> grapes;
        public ArrayList<Long> foods;
        public ArrayList<Integer> wineYears;
        public Boolean wsa;
        public Integer wsaYear;
        public Boolean natural;

        /**
         * Reads each filter out of the search once at construction, so a null search throws here.
         * The fields are public and non-final, so receivers can change them.
         */
        public SearchRestored(GarvoDexSearch search) {
            this.search = search;
            this.types = search.getWine_types();
            this.styles = search.getWine_style_ids();
            this.regions = search.getRegion_ids();
            this.countries = search.getCountry_codes();
            this.grapes = search.getGrape_ids();
            this.foods = search.getFood_pairing_ids();
            this.wineYears = search.getWine_years();
            this.wsa = search.getWsa();
            this.wsaYear = search.getWsa_year();
            this.natural = search.getNatural();
        }
    }

    /** The filter tabs are to be drawn again. */
    public static class TabsRefreshed {
    }

    /** The filter lists are to be drawn again. */
    public static class SearchRefreshEvent {
    }

    public static Intent createIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                      Float minRating, List wineYears, Float minPrice, Float maxPrice, Long excludeWineId, Long merchantId) {
        // Passes null for wsa, wsaYear, natural, currency and mainFilter, so these intents never
        // carry the special, currency or main-filter extras.
        Intent intent = build(styles, types, countries, grapes, foods, regions, minRating, wineYears, null, null, null,
                minPrice, maxPrice, null, merchantId, null);
        // Unboxed to a primitive long extra and left out entirely when null.
        if (excludeWineId != null) {
            intent.putExtra("exclude_wine_id", excludeWineId.longValue());
        }
        return intent;
    }

    public static Intent createSearchIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                            Float minRating, List wineYears, Float minPrice, Float maxPrice, Long excludeWineId, Long merchantId) {
        // Forwards unchanged to createIntent, as do the other twelve-argument names below, so all
        // of them yield identical intents.
        return createIntent(styles, types, countries, grapes, foods, regions, minRating, wineYears, minPrice, maxPrice, excludeWineId, merchantId);
    }

    public static Intent createExplorerIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                              Float minRating, List wineYears, Float minPrice, Float maxPrice, Long excludeWineId, Long merchantId) {
        return createIntent(styles, types, countries, grapes, foods, regions, minRating, wineYears, minPrice, maxPrice, excludeWineId, merchantId);
    }

    public static Intent buildIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                     Float minRating, List wineYears, Float minPrice, Float maxPrice, Long excludeWineId, Long merchantId) {
        return createIntent(styles, types, countries, grapes, foods, regions, minRating, wineYears, minPrice, maxPrice, excludeWineId, merchantId);
    }

    public static Intent buildFilterIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                           Float minRating, List wineYears, Float minPrice, Float maxPrice, Long excludeWineId, Long merchantId) {
        return createIntent(styles, types, countries, grapes, foods, regions, minRating, wineYears, minPrice, maxPrice, excludeWineId, merchantId);
    }

    public static Intent createSearchIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                            Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                            Float minPrice, Float maxPrice, Currency currency, Long merchantId) {
        // The fifteen-argument form passes every filter including currency, but no main filter.
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, null);
    }

    public static Intent createExplorerIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                              Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                              Float minPrice, Float maxPrice, Currency currency, Long merchantId) {
        // Gives the same intent as the fifteen-argument createSearchIntent.
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, null);
    }

    public static Intent createSearchIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                            Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                            Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter) {
        // The sixteen-argument form also records which main filter opened the results.
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, mainFilter);
    }

    public static Intent buildExploreIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                            Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                            Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter) {
        // Forwards unchanged to build, like the other sixteen-argument names.
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, mainFilter);
    }

    public static Intent createStyleSearchIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                                 Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                                 Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter) {
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, mainFilter);
    }

    public static Intent createExploreIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                             Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                             Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter) {
        return build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, mainFilter);
    }

    /**
     * As the sixteen-argument form; openSpecialFilter opens the results with the special
     * categories filter shown.
     */
    public static Intent createSearchIntent(List styles, List types, List countries, List grapes, List foods, List regions,
                                            Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                            Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter,
                                            boolean openSpecialFilter) {
        Intent intent = build(styles, types, countries, grapes, foods, regions, minRating, wineYears, wsa, wsaYear, natural,
                minPrice, maxPrice, currency, merchantId, mainFilter);
        // Always put, so false is sent explicitly rather than left absent.
        intent.putExtra("ARG_OPEN_SPECIAL_FILTER", openSpecialFilter);
        return intent;
    }

    /**
     * Puts each given filter under the extra that the results screen reads; a null filter is left
     * out, so the screen applies no limit for it.
     */
    private static Intent build(List styles, List types, List countries, List grapes, List foods, List regions,
                                Float minRating, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                Float minPrice, Float maxPrice, Currency currency, Long merchantId, ExploreSource mainFilter) {
        // Targets ExploreResultsActivity with the application instance as the context, so no
        // Activity is needed to build it.
        Intent intent = new Intent(CoreApplication.instance, ExploreResultsActivity.class);
        putList(intent, "styles", styles);
        putList(intent, "types", types);
        // Each country becomes a CharSequence via String.valueOf, so any element type is accepted;
        // a null element becomes the text "null".
        if (countries != null) {
            ArrayList<CharSequence> codes = new ArrayList<>(countries.size());
            for (Object code : countries) {
                codes.add(String.valueOf(code));
            }
            intent.putCharSequenceArrayListExtra("countries", codes);
        }
        putList(intent, "grapes", grapes);
        putList(intent, "foods", foods);
        putList(intent, "regions", regions);
        putList(intent, "wine_years", wineYears);
        // The floats are unboxed into primitive float extras. wsa, wsaYear and natural stay boxed
        // objects, which resolves to the Serializable putExtra overload.
        if (minRating != null) intent.putExtra("min_rating", minRating.floatValue());
        if (wsa != null) intent.putExtra("wsa", wsa);
        if (wsaYear != null) intent.putExtra("wsa_year", wsaYear);
        if (natural != null) intent.putExtra("natural", natural);
        if (minPrice != null) intent.putExtra("price_min", minPrice.floatValue());
        if (maxPrice != null) intent.putExtra("price_max", maxPrice.floatValue());
        // Currency is Serializable, so it goes in as a serializable extra.
        if (currency != null) intent.putExtra("currency", currency);
        if (merchantId != null) intent.putExtra("merchant_id", merchantId.longValue());
        if (mainFilter != null) intent.putExtra("main_filter", mainFilter);
        return intent;
    }

    private static void putList(Intent intent, String key, List list) {
        if (list != null) {
            // An ArrayList is put as it is; any other List is copied into one, since List itself
            // is not Serializable and the Serializable overload needs it.
            intent.putExtra(key, list instanceof ArrayList ? (ArrayList) list : new ArrayList(list));
        }
    }

    /** The explore link for a query that a band or a campaign carries. */
    public static String toSearchUri(String exploreQuery) {
        // Same result as toSearchUrl.
        return toSearchUrl(exploreQuery);
    }

    public static String toSearchUrl(String exploreQuery) {
        // Null gives the bare explore base with nothing after its question mark.
        if (exploreQuery == null) return EXPLORE_URL;
        // A full http or https link passes through unchanged.
        if (exploreQuery.startsWith("http://") || exploreQuery.startsWith("https://")) return exploreQuery;
        // A leading question mark is dropped because the base already ends in one, so "?grapes=2"
        // and "grapes=2" give the same link.
        return EXPLORE_URL + (exploreQuery.startsWith("?") ? exploreQuery.substring(1) : exploreQuery);
    }

    /** The query part of an explore link, which the explore endpoint takes as it is. */
    public static String buildSearchQuery(String exploreQuery) {
        // Null gives an empty query.
        if (exploreQuery == null) return "";
        int start = exploreQuery.indexOf('?');
        // Takes everything after the first question mark, so "…?a=1&b=2" gives "a=1&b=2"; text
        // without one is returned whole, e.g. "a=1" stays "a=1".
        return start >= 0 ? exploreQuery.substring(start + 1) : exploreQuery;
    }

    /** Ids of the wine styles that the explorer offers first, as the local catalogue orders them. */
    public static List<Long> getStyleIds() {
        // Loads every stored style ordered by ascending id, so the result holds all style ids
        // without any filtering; each call queries the database.
        List<WineStyle> styles = WineDatabaseHelper.getWineStyleDao().queryBuilder().orderAsc(WineStyleDao.Properties.Id).list();
        List<Long> ids = new ArrayList<>(styles.size());
        for (WineStyle style : styles) {
            ids.add(style.getId());
        }
        return ids;
    }

    /**
     * Aliases of getStyleIds; each one runs the query again.
     */
    public static List<Long> getWineStyles() {
        return getStyleIds();
    }

    public static List<Long> getWineStyleIds() {
        return getStyleIds();
    }

    public static List<Long> getDefaultStyleIds() {
        return getStyleIds();
    }

    /** True when the search holds any of the five taste ranges. */
    public static boolean hasTasteFilters(GarvoDexSearch search) {
        // A null search has no taste filters; any one of the five ranges being set is enough.
        return search != null && (search.getAcidity() != null || search.getFizziness() != null || search.getIntensity() != null
                || search.getSweetness() != null || search.getTannin() != null);
    }

    /**
     * Same result as hasTasteFilters.
     */
    public static boolean isTasteFilter(GarvoDexSearch search) {
        return hasTasteFilters(search);
    }

    /** True when the search holds a filter that no filter tab shows: a taste range or a rating. */
    public static boolean hasOtherFilters(GarvoDexSearch search) {
        // An average rating counts even when no taste range is set.
        return hasTasteFilters(search) || (search != null && search.getAverage_rating() != null);
    }

    /** The title of a filter tab. */
    public static int getFilterTitleRes(FilterType filterType) {
        // A null or unlisted filter type falls back to the generic filters title.
        if (filterType == null) return R.string.filters;
        switch (filterType) {
            case TYPE: return R.string.filter_type;
            case STYLE: return R.string.filter_style;
            case REGION: return R.string.filter_region;
            case COUNTRY: return R.string.country;
            case GRAPE: return R.string.filter_grape;
            case PAIRING: return R.string.filter_pairing;
            case VINTAGE: return R.string.filter_vintage;
            case SPECIAL: return R.string.filter_special;
            case TASTE: return R.string.filter_taste;
            default: return R.string.filters;
        }
    }

    /**
     * Same result as getFilterTitleRes.
     */
    public static int getFilterTitle(FilterType filterType) {
        return getFilterTitleRes(filterType);
    }

    /** How many values of the filter the saved search holds. */
    public static int getBadgeCount(FilterType filterType) {
        // Reads the stored saved search on each call instead of taking one as an argument, so the
        // count follows whatever is saved at that moment.
        GarvoDexSearch search = CameraPrefKeys.getSavedSearch();
        if (search == null || filterType == null) return 0;
        switch (filterType) {
            case TYPE: return sizeOf(search.getWine_types());
            case STYLE: return sizeOf(search.getWine_style_ids());
            case REGION: return sizeOf(search.getRegion_ids());
            case COUNTRY: return sizeOf(search.getCountry_codes());
            case GRAPE: return sizeOf(search.getGrape_ids());
            case PAIRING: return sizeOf(search.getFood_pairing_ids());
            case VINTAGE: return sizeOf(search.getWine_years());
            // Only flags set to TRUE count: wsa and natural each add one, giving 0 to 2, while
            // false or null adds nothing.
            case SPECIAL: return (Boolean.TRUE.equals(search.getWsa()) ? 1 : 0) + (Boolean.TRUE.equals(search.getNatural()) ? 1 : 0);
            case TASTE:
                // Each of the five taste ranges adds one when present, giving 0 to 5; acidity and
                // tannin set gives 2.
                return (search.getAcidity() != null ? 1 : 0) + (search.getFizziness() != null ? 1 : 0) + (search.getIntensity() != null ? 1 : 0)
                        + (search.getSweetness() != null ? 1 : 0) + (search.getTannin() != null ? 1 : 0);
            default: return 0;
        }
    }

    /** The badge background of a filter tab: marked when the saved search holds values of it. */
    public static int getBadgeIcon(FilterType filterType) {
        // Any count above zero picks the selected background; the count reads the saved search
        // again.
        return getBadgeCount(filterType) > 0 ? R.drawable.filter_item_count_selected : R.drawable.filter_item_count_basic;
    }

    private static int sizeOf(List list) {
        // A null list counts as zero values.
        return list == null ? 0 : list.size();
    }

    /**
     * Runs one page of the explore search with the request's limits and the given filters, and
     * always asks for the facets.
     */
    public static Response<ExploreResult> exploreSearch(int startFrom, int limit, SearchParams request, List<Long> styles,
                                                        List<Long> regions, List types, List<String> countries, List<Long> grapes,
                                                        List<Long> foods, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                                        GrapeFilter grapeFilter) throws IOException {
        // Each taste range is split into lower and upper bounds, and both bounds go as null when
        // the range is absent.
        PairF acidity = request.acidity, fizziness = request.fizziness, intensity = request.intensity;
        PairF sweetness = request.sweetness, tannin = request.tannin;
        // Blocks on execute, so it has to run off the main thread. Types and years are converted
        // to integers first. offerFilter is reduced to TRUE or null. wsaYear is sent only when wsa
        // is exactly TRUE. vcOnly becomes false unless it is TRUE.
        return ApiClient.getInstance().getApi().explore(startFrom, limit, styles, toIntegers(types), countries, grapes, foods,
                regions, request.merchantIds, request.minRating, null, toIntegers(wineYears), request.minPrice, request.maxPrice,
                request.currency, ApiClient.getStateCode(),
                acidity != null ? acidity.first : null, acidity != null ? acidity.second : null,
                fizziness != null ? fizziness.first : null, fizziness != null ? fizziness.second : null,
                intensity != null ? intensity.first : null, intensity != null ? intensity.second : null,
                sweetness != null ? sweetness.first : null, sweetness != null ? sweetness.second : null,
                tannin != null ? tannin.first : null, tannin != null ? tannin.second : null,
                null, request.priceAvailabilityType, request.sortKey, null, grapeFilter,
                request.offerFilter != null ? Boolean.TRUE : null, null, null, true, null,
                Boolean.TRUE.equals(wsa) ? wsaYear : null, natural, Boolean.TRUE.equals(request.vcOnly)).execute();
    }

    public static Response<ExploreResult> fetchExploreResult(int startFrom, int limit, SearchParams request, List<Long> styles,
                                                             List<Long> regions, List types, List<String> countries, List<Long> grapes,
                                                             List<Long> foods, List wineYears, Boolean wsa, Integer wsaYear, Boolean natural,
                                                             GrapeFilter grapeFilter) throws IOException {
        // Same call as exploreSearch with the same arguments.
        return exploreSearch(startFrom, limit, request, styles, regions, types, countries, grapes, foods, wineYears, wsa, wsaYear,
                natural, grapeFilter);
    }

    /** Wine types and years as the numbers the endpoint takes; a WineType gives its number. */
    private static List<Integer> toIntegers(List values) {
        // A null list gives null, not an empty list.
        if (values == null) return null;
        List<Integer> result = new ArrayList<>(values.size());
        for (Object value : values) {
            // WineType values give their number and other Numbers are truncated by intValue.
            // Anything else is skipped, so a list of year strings such as "2015" yields an empty
            // list.
            if (value instanceof WineType) result.add(((WineType) value).number());
            else if (value instanceof Number) result.add(((Number) value).intValue());
        }
        return result;
    }
}
