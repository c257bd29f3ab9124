/*
 * Runs the wine filter screen: a tab strip over a wrapping view pager with one page per
 * FilterType, whose fragments call back into this activity for their rows, facets, ratings and the
 * shared GarvoDexSearch model. Rows come from the local greenDAO database in several shapes: the
 * full catalogue (buildItems), a compact list of current selections or fixed defaults
 * (getFilteredItems), a facet-driven short list of at most seven ids (getItemsWithFacet) and a
 * full-text search (searchItems), all wrapped as FilterItem objects. onCreate must run first: it
 * fills the search model from intent extras, precomputes the user's average ratings per style,
 * region, country and grape, and only then builds the pager and tabs. While started, the activity
 * receives EventBus events; facet results are cached per type in facetsByType and drive the tab
 * badges, tab enabled state and page reloads.
 */
package com.soltator.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.FilterSelectActivity.FilterItem.ItemType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.TasteFragment;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.ViewUtils;

import app.filter.FilterType;
import app.main.explore.ExploreSource;
import app.vintage.SearchIntents;
import app.jobs.events.IntHolder;
import app.jobs.events.FacetsHolder;
import app.listeners.FilterSelectClickListener;
import app.listeners.FacetStyleComparator;
import app.listeners.FacetRegionComparator;
import app.listeners.FilterSelectClickListener2;
import app.listeners.WineTypeComparator;
import app.listeners.FilterRefreshRunnable;
import app.listeners.FilterClearClickListener;
import app.listeners.IntegerDescComparator;
import app.listeners.FilterSelectComparator;
import app.listeners.FilterClickListener;
import app.explorer.SearchParams;
import app.database.WineDatabaseHelper;
import app.wine.filter.CameraPrefKeys;
import app.checkout.util.CheckoutUtils;
import app.transitions.BaseTransitionListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

import xyz.santeri.wvp.WrappingViewPager;

/**
 * Serves as the FilterHost for every page fragment and as the helper for FilterTabLayout. Most of
 * its state is kept in public fields that the pager adapter, the listeners and the fragments read
 * directly.
 */
public class FilterSelectActivity extends BaseActivity implements FilterTypeFragment.FilterHost, FilterTabLayout.IHelper {

    /**
     * Log tag for the exceptions that getItemsWithFacet and searchItems catch and log.
     */
    public static final String TAG = FilterSelectActivity.class.getSimpleName();

    /**
     * Shared generator for FilterItem ids. Each row gets a fresh random long, so the same entity
     * built twice (for example a country listed under both the popular and the all-countries
     * headers) gets two different ids.
     */
    public static final Random RANDOM = new Random();

    public TabLayout tabLayout;

    /**
     * Starts at -1 so the first setPrimaryItem call, for position 0, always counts as a page
     * change and reloads that page.
     */
    public int currentPage = -1;

    public View clearAllView, doneView, footerView;

    /**
     * countries holds every country sorted by name (loadCountries). allCountries holds the 40
     * countries with the highest wine count (loadPopularCountries). Each list is loaded once and
     * then reused.
     */
    public List<Country> countries, allCountries;

    /**
     * Country lookup by code, built lazily from loadCountries and shared by the STYLE and REGION
     * builds. A style or region group whose country code is missing here is skipped, because no
     * header name can be produced for it.
     */
    public LinkedHashMap<String, Country> countriesByCode;

    /**
     * Every region ordered by its country column; filled once by loadRegions and then grouped into
     * regionsByCountry.
     */
    public List<Region> regions;

    /**
     * Regions grouped by their country code. The LinkedHashMap keeps the ascending country order
     * of loadRegions, and that order becomes the order of the headers. Built once; later facet
     * sorts reorder the cached lists in place.
     */
    public LinkedHashMap<String, ArrayList<Region>> regionsByCountry;

    /**
     * Every wine style ordered by its country column; filled once by loadWineStyles.
     */
    public List<WineStyle> wineStyles;

    /**
     * Wine styles grouped by country code in insertion order. Built once by the STYLE branch of
     * buildItems and reused, so sorting by facet changes the cached lists themselves.
     */
    public LinkedHashMap<String, ArrayList<WineStyle>> wineStylesByCountry;

    /**
     * popularGrapes holds the 40 grapes with the highest wine count; allGrapes holds every grape
     * by name. Both are loaded on the first GRAPE build and kept afterwards.
     */
    public List<Grape> popularGrapes, allGrapes;

    /**
     * The four pairing groups used by buildItems. They are loaded together and only when all four
     * are still null.
     */
    public List<Food> meatPairings, cheesePairings, seafoodPairings, otherPairings;

    /**
     * Cached vintage list, from the current year down to 1790, newest first.
     */
    public List<Integer> years;

    /**
     * Set in onCreate only when the screen was opened from the TYPE explore source with red or
     * white among the chosen wine types. They pick the default grape list in getFilteredItems, and
     * red wins when both are set.
     */
    public boolean redSelected, whiteSelected;

    /**
     * Starts from the ARG_RESULT_COUNT extra and is replaced by every IntHolder event;
     * getVisibleCount returns it. searchTokens holds the words of the last non-empty search after
     * accent stripping, and stays null until the first such search.
     */
    public int resultCount = 0;
    public String[] searchTokens;

    /**
     * Fragment created by onClick and placed into fragment_container. A new instance replaces the
     * old one on every click.
     */
    public FilterTypeFragment filterFragment;

    /**
     * The pager's adapter; its currentFragment decides which page may load facets and which page
     * gets reloaded.
     */
    public FilterPagerAdapter pagerAdapter;

    public WrappingViewPager viewPager;

    /**
     * Request model read from ARG_EXPLORE_REQUEST_MODEL and handed to every plain
     * FilterTypeFragment page under the "explore request model" key.
     */
    public SearchParams exploreRequest;

    /**
     * The shared filter model that all pages count and read selections from. onCreate takes it
     * whole from the we_search extra or builds it field by field from the other extras. merchantId
     * comes from the merchant_id extra and reaches only the taste page.
     */
    public GarvoDexSearch search;
    public long merchantId;

    /**
     * exploreSource selects the page list through CameraPrefKeys.getFilterTypesFor and, through
     * toFilterType, the one selection that updateClearAllVisibility ignores. currentFilterType is
     * set from the ARG_SELECTED_FILTER_TYPE extra and by onClick.
     */
    public ExploreSource exploreSource;
    public FilterType currentFilterType;

    public FilterType getFilterType() {
        return currentFilterType;
    }

    /**
     * Set to true when searchItems starts and reset to false by buildItems and getFilteredItems.
     * An empty search term therefore ends with false, because searchItems delegates to buildItems.
     * hasFilterColor reports this flag.
     */
    public boolean searching;

    /**
     * Latest facet bundle from a FacetsHolder event. getFacet falls back to it for types that have
     * no cached entry. onFilterSaved sets it to null, which leaves only the cached entries.
     */
    public Facets facets;

    /**
     * Copy of holder.hasFacets from the last FacetsHolder event; reported by isFilterActive.
     */
    public boolean filterActive;

    /**
     * Page order for the pager. Position i shows filterTypes.get(i), and preselecting a tab uses
     * indexOf. The list is filled in onCreate before the adapter is created, because getCount
     * reads its size.
     */
    public final List<FilterType> filterTypes = new ArrayList<>();

    /**
     * User's average rating per style id, region id, country code and grape id, filled by the four
     * queries in onCreate. A missing key makes getRating return null.
     */
    public Map<Long, Float> styleRatings = new HashMap<>();
    public Map<Long, Float> regionRatings = new HashMap<>();
    public Map<String, Float> countryRatings = new HashMap<>();
    public Map<Long, Float> grapeRatings = new HashMap<>();

    /**
     * Per-type facet cache, fed by onFacetLoaded and the FacetsHolder event and trimmed by
     * onFilterSaved. getFacet prefers a key present here over the bundle, even when the stored
     * value is null. layoutReady is a one-shot flag that onCreate sets and isLayoutReady consumes.
     */
    public Map<FilterType, Facet> facetsByType = new HashMap<>();
    public boolean layoutReady;

    /**
     * The tab must already carry the filter_tab_item2 custom view, which has a badge TextView. A
     * tab without facets stays visible but is disabled at half alpha. A positive count activates
     * the view and shows the number, for example 3 shows "3"; zero or less hides the badge and
     * deactivates the view.
     */
    public static void updateTabBadge(int tabCount, boolean hasFacets, TabLayout.Tab tab) {
        tab.getCustomView().setEnabled(hasFacets);
        tab.getCustomView().setAlpha(hasFacets ? 1f : 0.5f);
        TextView badge = (TextView) tab.getCustomView().findViewById(R.id.badge);
        if (tabCount > 0) {
            tab.getCustomView().setActivated(true);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(tabCount));
        } else {
            tab.getCustomView().setActivated(false);
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public String[] getFilterLabels() {
        return searchTokens;
    }

    @Override
    public void onFilterSaved(FilterType type) {
        Facet facet = facetsByType.get(type);
        facetsByType.clear();
        facetsByType.put(type, facet);
        facets = null;
    }

    @Override
    public GarvoDexSearch getSearchModel() {
        return search;
    }

    @Override
    public List<FilterItem> getAllItems(FilterType type) {
        // Full catalogue for the type, with the search row on top.
        return buildItems(type, true);
    }

    @Override
    public List<FilterItem> getItemsWithFacet(FilterType type, Facet facet) {
        List<FilterItem> items = new ArrayList<>();
        if (facet != null && facet.ids != null && !facet.ids.isEmpty() && facet.results != null && !facet.results.isEmpty()) {
            List<String> ids = new ArrayList<>();
            Iterator<Long> idIterator = facet.ids.iterator();
            Iterator<Integer> resultIterator = facet.results.iterator();

            // Stops when either list runs out or seven ids are collected. Example: ids [5, 9, 3]
            // with results [40, 12, 0] collects "5" and "9", then stops at the zero count.
            while (idIterator.hasNext() && resultIterator.hasNext() && ids.size() < 7) {
                Long idValue = idIterator.next();
                String id = idValue != null ? idValue.toString() : null;
                Integer num = resultIterator.next();
                // A null or non-positive count, or a null id, ends the whole scan rather than
                // skipping the pair, so later pairs are never examined.
                if (num == null || num <= 0 || id == null)
                    break;

                // Vintage ids must be plain digits. Any that are not, such as a negative value
                // with its leading minus sign, are skipped without counting toward the seven.
                if (type == FilterType.VINTAGE && !TextUtils.isDigitsOnly(id))
                    continue;

                ids.add(id);
            }

            if (!ids.isEmpty()) {
                // Every branch matches on the Id column except COUNTRY, which matches on Code.
                // TYPE, TASTE and SPECIAL have no branch, so their items stay empty and none of
                // the decoration below is added.
                switch (type) {
                    case GRAPE:
                        QueryBuilder<Grape> grapeQb = app.database.WineDatabaseHelper.getGrapeDao().queryBuilder();
                        grapeQb.where(GrapeDao.Properties.Id.in(ids));
                        addGrapeChips(items, type, grapeQb.list(), null, null);
                        break;
                    case PAIRING:
                        QueryBuilder<Food> foodQb = app.database.WineDatabaseHelper.getFoodDao().queryBuilder();
                        foodQb.where(FoodDao.Properties.Id.in(ids));
                        addFoodChips(items, type, foodQb.list(), null);
                        break;
                    case COUNTRY:
                        QueryBuilder<Country> countryQb = app.database.WineDatabaseHelper.getCountryDao().queryBuilder();
                        countryQb.where(CountryDao.Properties.Code.in(ids));
                        addCountryChips(items, type, countryQb.list());
                        break;
                    case STYLE:
                        QueryBuilder<WineStyle> styleQb = app.database.WineDatabaseHelper.getWineStyleDao().queryBuilder();
                        styleQb.where(WineStyleDao.Properties.Id.in(ids));
                        addStyleChips(items, type, styleQb.list());
                        break;
                    case VINTAGE:
                        // Digits-only strings can still exceed the int range; parseInt then
                        // throws, and the id is logged and dropped.
                        for (String id : ids) {
                            try {
                                items.add(new FilterItem(FilterItem.ItemType.CHIP, type, Integer.parseInt(id), id));
                            } catch (Exception e) {
                                Log.e(TAG, "Exception", e);
                            }
                        }
                        break;
                    case REGION:
                        QueryBuilder<Region> regionQb = app.database.WineDatabaseHelper.getRegionDao().queryBuilder();
                        regionQb.where(RegionDao.Properties.Id.in(ids));
                        addRegionChips(items, type, regionQb.list());
                        break;

                }
                // The IN query returns rows in the database's own order, so the list is re-sorted
                // using the collected id order, which follows the facet.
                Collections.sort(items, new FilterSelectComparator(type, ids));
                if (!items.isEmpty()) {
                    // Only the searchable filter types (style, vintage, region, country, grape) get a search entry on top.

                    String searchText = null;
                    if (isFacetType(type)) {
                        switch (type) {

                            case STYLE:
                                searchText = getString(R.string.search_regional_styles);
                                break;
                            case REGION:
                                searchText = getString(R.string.search_regions);
                                break;
                            case COUNTRY:
                                searchText = getString(R.string.search_countries);
                                break;
                            case GRAPE:
                                searchText = getString(R.string.search_grapes);
                                break;
                            case VINTAGE:
                                searchText = getString(R.string.search_vintages);
                                break;
                        }
                    }
                    // PAIRING gets no search text, so its list has chips and SHOW_ALL but no
                    // search row.
                    if (!TextUtils.isEmpty(searchText)) {
                        items.add(0, new FilterItem(ItemType.SEARCH, type, null, searchText));
                    }

                    // SHOW_ALL is added after the chips in every non-empty case; its value is null
                    // here, unlike in the grouped STYLE and REGION builds.
                    items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                }
            }
        }

        return items;
    }

    @Override
    public Facet getFacet(FilterType type, boolean ignoreFilter) {
        if (facetsByType.containsKey(type))
            return facetsByType.get(type);

        return ignoreFilter ? null : CheckoutUtils.getFacetForFilter(type, facets);
    }

    @Override
    public boolean isFilterActive() {
        return filterActive;
    }

    @Override
    public boolean canLoadFacets(FilterTypeFragment filterTypeFragment) {
        return filterTypeFragment == pagerAdapter.currentFragment;
    }

    public final void addCountryChips(List<FilterItem> list, FilterType type, List<Country> countries) {
        // Null lists add nothing; each country becomes a chip that carries its code.
        if (countries != null) {
            for (Country country : countries) {
                list.add(countryChip(country, type));
            }
        }
    }

    public final void addFoodChips(List<FilterItem> list, FilterType type, List<Food> foods, String header) {
        // The header row is added only when the list is non-null and the header text is non-empty.
        // Each chip gets two icon variants looked up by food id.
        if (foods != null) {
            if (!TextUtils.isEmpty(header)) {
                list.add(new FilterItem(ItemType.HEADER, type, null, header));
            }
            for (Food food : foods) {
                FilterItem item = new FilterItem(ItemType.CHIP, type, food, food.getName());
                item.iconRes = ViewUtils.getFoodDrawableVector20(food.getId());
                item.iconResWhite = ViewUtils.getFoodDrawableWhite20(food.getId());
                list.add(item);
            }
        }
    }

    public final void addGrapeChips(List<FilterItem> list, FilterType type, List<Grape> grapes, String header,
                               Drawable drawable) {
        // Same null and header rules as food; here the header row carries the drawable, such as
        // the popular or all-grapes icon.
        if (grapes != null) {
            if (!TextUtils.isEmpty(header)) {
                FilterItem item = new FilterItem(ItemType.HEADER, type, null, header);
                item.icon = drawable;
                list.add(item);
            }
            for (Grape grape : grapes) {
                list.add(new FilterItem(ItemType.CHIP, type, grape, grape.getName()));
            }
        }
    }

    @Override
    public void onDataCleared() {
        // Returns the pager to its first page after a clear, if the pager exists yet.
        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }

    public final void addRegionChips(List<FilterItem> list, FilterType type, List<Region> regions) {
        // Null lists add nothing; each region becomes a chip labelled with its name.
        if (regions != null) {
            for (Region region : regions) {
                list.add(new FilterItem(ItemType.CHIP, type, region, region.getName()));
            }
        }
    }

    public final void addStyleChips(List<FilterItem> list, FilterType type, List<WineStyle> styles) {
        // Null lists add nothing; each style becomes a chip labelled with its name.
        if (styles != null) {
            for (WineStyle style : styles) {
                list.add(new FilterItem(ItemType.CHIP, type, style, style.getName()));
            }
        }
    }

    @Override
    public void onScrolled() {
        // Hides the soft keyboard on every page scroll or selection. When nothing has focus,
        // getCurrentFocus returns null and the resulting exception is swallowed, so calling this
        // with no keyboard open has no effect.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean hasFilterColor() {
        // Reports the searching flag that searchItems sets and the two list builders clear.
        return searching;
    }

    public final void addTypeChips(List<FilterItem> list, FilterType type, List<WineType> wineTypes) {
        // WineType.UNKNOWN is never offered as a chip. Each other type gets a short label and two
        // icon variants.
        if (wineTypes != null) {
            for (WineType wineType : wineTypes) {
                if (WineType.UNKNOWN.equals(wineType))
                    continue;

                FilterItem chip = new FilterItem(ItemType.CHIP, type, wineType, CheckoutUtils.getShortWineTypeLabel(wineType, this));
                chip.iconRes = ViewUtils.getWineTypeDrawable20(wineType);
                chip.iconResWhite = ViewUtils.getWineTypeDrawableWhite20(wineType);
                list.add(chip);
            }
        }
    }

    public final List<Country> loadCountries() {
        // The query runs once; the result, even an empty list, is cached in countries and returned
        // on every later call.
        if (countries == null) {
            QueryBuilder<Country> qb = app.database.WineDatabaseHelper.getCountryDao().queryBuilder();
            qb.orderAsc(CountryDao.Properties.Name);
            countries = qb.list();
        }
        return countries;
    }

    public final List<Region> loadRegions() {
        // Ordered by the country column so that grouping in buildItems yields countries in that
        // order.
        if (regions == null) {
            QueryBuilder<Region> qb = app.database.WineDatabaseHelper.getRegionDao().queryBuilder();
            qb.orderAsc(RegionDao.Properties.Country);
            regions = qb.list();
        }
        return regions;
    }

    public final List<Integer> loadYears() {
        // Built once, newest first. If the current year is Y, the list holds Y, Y-1, down to 1790,
        // which is Y-1789 entries.
        if (years == null) {
            years = new ArrayList<>();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            do {
                years.add(year);
                year--;
            } while (year >= 1790);
        }
        return years;
    }

    @Override
    public int getSelectedNumberOfItems(FilterType type) {
        int count = 0;
        if (type != null) {
            switch (type) {
                case TYPE:
                    count = search.getWine_types() != null ? search.getWine_types().size() : 0;
                    break;
                case STYLE:
                    count = search.getWine_style_ids() != null ? search.getWine_style_ids().size() : 0;
                    break;
                case REGION:
                    count = search.getRegion_ids() != null ? search.getRegion_ids().size() : 0;
                    break;
                case COUNTRY:
                    count = search.getCountry_codes() != null ? search.getCountry_codes().size() : 0;
                    break;
                case GRAPE:
                    count = search.getGrape_ids() != null ? search.getGrape_ids().size() : 0;
                    break;
                case TASTE:
                    count = (search.getAcidity() != null ? 1 : 0)
                            + (search.getFizziness() != null ? 1 : 0) + (search.getIntensity() != null ? 1 : 0)
                            + (search.getSweetness() != null ? 1 : 0) + (search.getTannin() != null ? 1 : 0);
                    break;
                case PAIRING:
                    count = search.getFood_pairing_ids() != null ? search.getFood_pairing_ids().size() : 0;
                    break;
                case SPECIAL:
                    count = (Boolean.TRUE.equals(search.getWsa()) ? 1 : 0) + (Boolean.TRUE.equals(search.getNatural()) ? 1 : 0);
                    break;
                case VINTAGE:
                    count = search.getWine_years() != null ? search.getWine_years().size() : 0;
                    break;

            }
        }
        return count;
    }

    public final List<WineStyle> loadWineStyles() {
        // Loaded once, ordered by the country column, so styles group by country in that order.
        if (wineStyles == null) {
            QueryBuilder<WineStyle> qb = app.database.WineDatabaseHelper.getWineStyleDao().queryBuilder();
            qb.orderAsc(WineStyleDao.Properties.Country);
            wineStyles = qb.list();
        }
        return wineStyles;
    }

    @Override
    public void onFacetLoaded(Facet facet, FilterType type) {
        this.facetsByType.put(type, facet);
        runOnUiThread(new FilterRefreshRunnable(this));
    }

    /**
     * One row of a filter list. For chips, value holds the entity: Country, Region, WineStyle,
     * Grape, Food, WineType or an Integer year. A SHOW_ALL row holds either null or the list of
     * hidden chips for its group. Header and search rows hold null.
     */
    public static class FilterItem {

        /**
         * NO_WINES is the single row searchItems returns when nothing matches; its label carries
         * the raw search term.
         */
        public enum ItemType {
            SEARCH, HEADER, CHIP, SHOW_ALL, NO_WINES
        }

        /**
         * Random per instance from RANDOM, so it identifies this row object, not the entity behind
         * it.
         */
        public final long id;

        /**
         * The item type only selects the layout resource. icon, iconRes, iconResWhite and
         * countryCode stay unset unless the caller assigns them afterwards.
         */
        public FilterItem(ItemType itemType, FilterType filterType, Object value, String label) {
            this.id = RANDOM.nextLong();
            switch (itemType) {
                case SEARCH:
                    this.layoutRes = R.layout.filter_search_item;
                    break;
                case HEADER:
                    this.layoutRes = R.layout.filter_header_item;
                    break;
                case CHIP:
                    this.layoutRes = R.layout.filter_chip_item;
                    break;
                case SHOW_ALL:
                    this.layoutRes = R.layout.filter_show_all_item;
                    break;
                case NO_WINES:
                    this.layoutRes = R.layout.filter_no_wines_made_the_cut_item;
                    break;

            }
            this.filterType = filterType;
            this.value = value;
            this.label = label;
        }

        public int layoutRes;
        public String label;
        public FilterType filterType;
        public Object value;
        /**
         * Set on country chips and on style and region group headers, so both can show their
         * country.
         */
        public String countryCode;
        public Drawable icon;

        /**
         * Vector icon ids set for food and wine-type chips, in a normal and a white variant.
         */
        public Integer iconRes, iconResWhite;

    }

    @Override
    public Float getRating(FilterType type, FilterItem item) {
        Float f = null;
        if (item.filterType != null) {
            switch (item.filterType) {
                case STYLE:
                    Long styleId = ((WineStyle) item.value).getId();
                    f = styleRatings.containsKey(styleId) ? styleRatings.get(styleId) : null;
                    break;
                case REGION:
                    Long regionId = ((Region) item.value).getId();
                    f = regionRatings.containsKey(regionId) ? regionRatings.get(regionId) : null;
                    break;
                case COUNTRY:
                    String countryCode = ((Country) item.value).getCode();
                    f = countryRatings.containsKey(countryCode) ? countryRatings.get(countryCode) : null;
                    break;
                case GRAPE:
                    Long grapeId = ((Grape) item.value).getId();
                    f = grapeRatings.containsKey(grapeId) ? grapeRatings.get(grapeId) : null;
                    break;
            }
        }

        return f;

    }

    @Override
    public int getVisibleCount() {
        return resultCount;
    }

    @Override
    public List<FilterItem> getFilteredItems(FilterType type) {
        searching = false;
        List<FilterItem> items = new ArrayList<>();
        switch (type) {
            case TYPE:
                // Sorts the search model's own wine-type list in place. SHOW_ALL is added only
                // when something is selected; with nothing selected, every type except UNKNOWN is
                // shown as a chip.
                if (search.getWine_types() != null && !search.getWine_types().isEmpty()) {
                    Collections.sort(search.getWine_types(), WineTypeComparator.instance);
                    addTypeChips(items, FilterType.TYPE, search.getWine_types());
                    items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                } else {
                    addTypeChips(items, FilterType.TYPE, new ArrayList<WineType>(Arrays.asList(WineType.values())));
                }
                break;
            case COUNTRY:
                items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_countries)));
                List<Country> countryList;
                // Selected countries are ordered by name. The fallback is a fixed set of codes,
                // returned in database order.
                if (search.getCountry_codes() != null && !search.getCountry_codes().isEmpty()) {
                    QueryBuilder<Country> countryQb = WineDatabaseHelper.getCountryDao().queryBuilder();
                    countryQb.where(CountryDao.Properties.Code.in(search.getCountry_codes()));
                    countryQb.orderAsc(CountryDao.Properties.Name);
                    countryList = countryQb.list();
                } else {
                    QueryBuilder<Country> countryQb = WineDatabaseHelper.getCountryDao().queryBuilder();
                    countryQb.where(CountryDao.Properties.Code.in("us", "za", "es", "pt", "it", "fr", "de"));
                    countryQb.limit(40);
                    countryList = countryQb.list();
                }
                addCountryChips(items, FilterType.COUNTRY, countryList);
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
            case STYLE:
                items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_regional_styles)));
                List<WineStyle> styleList;
                if (search.getWine_style_ids() != null && !search.getWine_style_ids().isEmpty()) {
                    QueryBuilder<WineStyle> styleQb = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                    styleQb.where(WineStyleDao.Properties.Id.in(search.getWine_style_ids()));
                    styleQb.orderAsc(WineStyleDao.Properties.Name);
                    styleList = styleQb.list();
                } else {
                    // Default styles come from SearchIntents in its order. Ids not found in the
                    // database are skipped, so the list can be shorter than the id list.
                    List<Long> defaultStyleIds = SearchIntents.getDefaultStyleIds();
                    styleList = new ArrayList<>(defaultStyleIds.size());
                    for (Long styleId : defaultStyleIds) {
                        WineStyle style = WineDatabaseHelper.getWineStyleDao().load(styleId);
                        if (style != null) {
                            styleList.add(style);
                        }
                    }
                }
                addStyleChips(items, FilterType.STYLE, styleList);
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
            case GRAPE:
                items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_grapes)));
                List<Grape> grapeList;
                if (search.getGrape_ids() != null && !search.getGrape_ids().isEmpty()) {
                    QueryBuilder<Grape> grapeQb = WineDatabaseHelper.getGrapeDao().queryBuilder();
                    grapeQb.where(GrapeDao.Properties.Id.in(search.getGrape_ids()));
                    grapeQb.orderAsc(GrapeDao.Properties.Name);
                    grapeList = grapeQb.list();
                } else {
                    WineType selectedType;
                    // Red takes precedence: with both flags set, the red list is used; with
                    // neither set, a mixed list is used.
                    if (redSelected) {
                        selectedType = WineType.RED;
                    } else if (whiteSelected) {
                        selectedType = WineType.WHITE;
                    } else {
                        selectedType = null;
                    }
                    List<Long> defaultGrapeIds;
                    if (WineType.RED.equals(selectedType)) {
                        defaultGrapeIds = new ArrayList<>(Arrays.asList(2L, 10L, 14L, 1L));
                    } else if (WineType.WHITE.equals(selectedType)) {
                        defaultGrapeIds = new ArrayList<>(Arrays.asList(5L, 17L, 15L, 34L));
                    } else {
                        defaultGrapeIds = new ArrayList<>(Arrays.asList(2L, 10L, 5L, 14L, 17L));
                    }
                    grapeList = new ArrayList<>(defaultGrapeIds.size());
                    // Loads each default grape by primary key, keeping list order and skipping ids
                    // that are missing from the database.
                    for (Long grapeId : defaultGrapeIds) {
                        Grape grape = WineDatabaseHelper.getGrapeDao().load(grapeId);
                        if (grape != null) {
                            grapeList.add(grape);
                        }
                    }
                }
                addGrapeChips(items, type, grapeList, null, null);
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
            case PAIRING:
                List<Food> foodList;
                if (search.getFood_pairing_ids() != null && !search.getFood_pairing_ids().isEmpty()) {
                    QueryBuilder<Food> foodQb = WineDatabaseHelper.getFoodDao().queryBuilder();
                    foodQb.where(FoodDao.Properties.Id.in(search.getFood_pairing_ids()));
                    foodQb.orderAsc(FoodDao.Properties.Name);
                    foodList = foodQb.list();
                } else {
                    // Fixed default food ids, loaded one by one in this order; missing ids are
                    // skipped. PAIRING gets no search row in this method.
                    List<Long> defaultFoodIds = new ArrayList<>(Arrays.asList(4L, 12L, 8L, 19L, 20L, 5L, 10L));
                    foodList = new ArrayList<>(defaultFoodIds.size());
                    for (Long foodId : defaultFoodIds) {
                        Food food = WineDatabaseHelper.getFoodDao().load(foodId);
                        if (food != null) {
                            foodList.add(food);
                        }
                    }
                }
                addFoodChips(items, type, foodList, null);
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
            case VINTAGE:
                items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_vintages)));
                if (search.getWine_years() != null && !search.getWine_years().isEmpty()) {
                    // Sorts the model's year list in place, newest first. Without selections, the
                    // chips run from the current year down to 2000 inclusive.
                    Collections.sort(search.getWine_years(), IntegerDescComparator.INSTANCE);
                    for (Integer y : search.getWine_years()) {
                        items.add(new FilterItem(ItemType.CHIP, type, y, Integer.toString(y)));
                    }
                } else {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    do {
                        items.add(new FilterItem(ItemType.CHIP, type, year, Integer.toString(year)));
                        year--;
                    } while (year >= 2000);
                }
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
            case REGION:
                items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_regions)));
                List<Region> regionList;
                if (search.getRegion_ids() != null && !search.getRegion_ids().isEmpty()) {
                    QueryBuilder<Region> regionQb = WineDatabaseHelper.getRegionDao().queryBuilder();
                    regionQb.where(RegionDao.Properties.Id.in(search.getRegion_ids()));
                    regionQb.orderAsc(RegionDao.Properties.Name);
                    regionList = regionQb.list();
                } else {
                    List<Long> defaultRegionIds = new ArrayList<>();
                    regionList = new ArrayList<>(defaultRegionIds.size());
                    for (Long regionId : defaultRegionIds) {
                        Region region = WineDatabaseHelper.getRegionDao().load(regionId);
                        if (region != null) {
                            regionList.add(region);
                        }
                    }
                }
                addRegionChips(items, FilterType.REGION, regionList);
                items.add(new FilterItem(ItemType.SHOW_ALL, type, null, null));
                break;
        }
        return items;
    }

    public final List<Country> loadPopularCountries() {
        // Loaded once, by descending wine count and capped at 40 rows.
        if (allCountries == null) {
            QueryBuilder<Country> qb = app.database.WineDatabaseHelper.getCountryDao().queryBuilder();
            qb.orderDesc(CountryDao.Properties.Wines_count);
            qb.limit(40);
            allCountries = qb.list();
        }
        return allCountries;
    }

    public final String buildFtsQuery(String mainTable) {
        // Joins a content table with its virt_ full-text table on rowid and binds the term as the
        // single MATCH parameter. For example, "GRAPE" gives SELECT * FROM GRAPE TN JOIN
        // virt_GRAPE ON virt_GRAPE.rowid = TN.rowid WHERE virt_GRAPE MATCH (?). The content
        // table's columns come first, which is why readEntity reads from offset 0.
        return "SELECT * FROM " + mainTable + " TN JOIN virt_" + mainTable + " ON " + "virt_" + mainTable
                + ".rowid = TN.rowid" + " WHERE virt_" + mainTable + " MATCH (?)";
    }

    /**
     * Builds the full catalogue for a page from cached or freshly loaded data. showPlaceholder
     * adds the search row; searchItems passes false when the term is empty. Clears the searching
     * flag. TASTE and SPECIAL produce an empty list.
     */
    public List<FilterItem> buildItems(FilterType type, boolean showPlaceholder) {
        searching = false;
        List<FilterItem> items = new ArrayList<>();
        switch (type) {
            case TYPE:
                addTypeChips(items, FilterType.TYPE, new ArrayList<WineType>(Arrays.asList(WineType.values())));
                break;
            case COUNTRY:
                if (showPlaceholder) {
                    items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_countries)));
                }
                // Popular countries come first under their own header and then all countries, so a
                // popular country appears twice, as two chips with different ids.
                if (loadPopularCountries() != null) {
                    items.add(new FilterItem(ItemType.HEADER, type, null, getString(R.string.filter_popular_countries)));
                    for (Country country : loadPopularCountries()) {
                        items.add(countryChip(country, type));
                    }
                }
                if (loadCountries() != null) {
                    items.add(new FilterItem(ItemType.HEADER, type, null, getString(R.string.filter_all_countries)));
                    for (Country country : loadCountries()) {
                        items.add(countryChip(country, type));
                    }
                }
                break;
            case STYLE:
                if (showPlaceholder) {
                    items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_regional_styles)));
                }
                // Builds the code-to-country lookup once; the REGION branch builds it the same way
                // if it is still null.
                if (countriesByCode == null) {
                    if (loadCountries() != null) {
                        countriesByCode = new LinkedHashMap<>();
                        for (Country country : loadCountries()) {
                            countriesByCode.put(country.getCode(), country);
                        }
                    }
                }
                if (wineStylesByCountry == null) {
                    if (loadWineStyles() != null) {
                        wineStylesByCountry = new LinkedHashMap<>();
                        ArrayList<WineStyle> styles;
                        for (WineStyle style : loadWineStyles()) {
                            // Groups styles by country code, creating each list the first time its
                            // code is seen.
                            if (!wineStylesByCountry.containsKey(style.getCountry())) {
                                wineStylesByCountry.put(style.getCountry(), new ArrayList<WineStyle>());
                            }
                            styles = wineStylesByCountry.get(style.getCountry());
                            styles.add(style);
                        }
                    }
                }
                // One header per known country that has styles, followed by its first three styles
                // as chips. The rest go into the SHOW_ALL row's value. Example: five styles give a
                // header, three chips and SHOW_ALL holding two. Three or fewer give no SHOW_ALL
                // row.
                if (countriesByCode != null && wineStylesByCountry != null) {
                    for (Map.Entry<String, ArrayList<WineStyle>> entry : wineStylesByCountry.entrySet()) {
                        if (countriesByCode.get(entry.getKey()) != null && entry.getValue().size() != 0) {
                            FilterItem header = new FilterItem(ItemType.HEADER, type, null, getString(
                                    R.string.styles_from_country, countriesByCode.get(entry.getKey()).getName()));
                            header.countryCode = entry.getKey();
                            items.add(header);

                            Facet facet = facetsByType.containsKey(FilterType.STYLE) ? facetsByType.get(FilterType.STYLE)
                                    : null;

                            if (facet != null) {
                                // When a STYLE facet is cached, the cached group list is sorted in
                                // place, so later builds keep this order even without a facet.
                                Collections.sort(entry.getValue(), new FacetStyleComparator(facet));
                            }
                            if (entry.getValue().size() <= 3) {
                                FilterItem styleItem;
                                for (WineStyle style : entry.getValue()) {
                                    styleItem = new FilterItem(ItemType.CHIP, type, style, style.getName());
                                    items.add(styleItem);
                                }
                            } else {
                                List<FilterItem> moreItems = new ArrayList<>();

                                int counter = 0;
                                for (WineStyle style : entry.getValue()) {
                                    FilterItem styleItem = new FilterItem(ItemType.CHIP, type, style, style.getName());
                                    if (counter < 3) {
                                        items.add(styleItem);
                                    } else {
                                        moreItems.add(styleItem);
                                    }
                                    counter = counter + 1;
                                }
                                items.add(new FilterItem(ItemType.SHOW_ALL, type, moreItems, null));
                            }
                        }
                    }
                }
                break;
            case VINTAGE:
                if (showPlaceholder) {
                    items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_vintages)));
                }
                if (loadYears() != null) {
                    // Every cached year, newest first, as a chip whose value is the Integer year.
                    for (Integer y : loadYears()) {
                        items.add(new FilterItem(ItemType.CHIP, type, y, Integer.toString(y)));
                    }
                }

                break;
            case GRAPE:
                if (showPlaceholder) {
                    items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_grapes)));
                }
                // Popular grapes and all grapes are each loaded once; both groups are added under
                // headers with their own vector icon.
                if (popularGrapes == null) {
                    QueryBuilder<Grape> grapeQueryBuilder = app.database.WineDatabaseHelper.getGrapeDao().queryBuilder();
                    grapeQueryBuilder.orderDesc(GrapeDao.Properties.Wines_count);
                    grapeQueryBuilder.limit(40);
                    popularGrapes = grapeQueryBuilder.list();
                }
                addGrapeChips(items, type, popularGrapes, getString(R.string.popular_grapes),
                        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_popular_16, null));

                if (allGrapes == null) {
                    QueryBuilder<Grape> allGrapeQueryBuilder = app.database.WineDatabaseHelper.getGrapeDao()
                            .queryBuilder();
                    allGrapeQueryBuilder.orderAsc(GrapeDao.Properties.Name);
                    allGrapes = allGrapeQueryBuilder.list();
                }
                addGrapeChips(items, type, allGrapes, getString(R.string.all_grapes),
                        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_trynewstyle_16, null));
                break;
            case REGION:
                if (showPlaceholder) {
                    items.add(new FilterItem(ItemType.SEARCH, type, null, getString(R.string.search_regions)));
                }
                // Same lazy code-to-country lookup as the STYLE branch; whichever branch runs
                // first builds it.
                if (countriesByCode == null) {
                    if (loadCountries() != null) {
                        countriesByCode = new LinkedHashMap<>();
                        for (Country country : loadCountries()) {
                            countriesByCode.put(country.getCode(), country);
                        }
                    }
                }
                // Groups regions by country code in the order of loadRegions.
                if (regionsByCountry == null) {
                    if (loadRegions() != null) {
                        regionsByCountry = new LinkedHashMap<>();
                        ArrayList<Region> regions;
                        for (Region region : loadRegions()) {
                            if (!regionsByCountry.containsKey(region.getCountry())) {
                                regionsByCountry.put(region.getCountry(), new ArrayList<Region>());
                            }
                            regions = regionsByCountry.get(region.getCountry());
                            regions.add(region);
                        }
                    }
                }
                // Regions without a parent become visible chips right after the country header.
                // Child regions are collected into one SHOW_ALL row, which is added only when at
                // least one child exists. A cached REGION facet first reorders the cached group in
                // place.
                if (countriesByCode != null && regionsByCountry != null) {
                    for (Map.Entry<String, ArrayList<Region>> entry : regionsByCountry.entrySet()) {
                        if (countriesByCode.get(entry.getKey()) != null && entry.getValue().size() != 0) {

                            FilterItem item = new FilterItem(ItemType.HEADER, type, null,
                                    getString(
                                            R.string.regions_in_country,
                                            countriesByCode.get(entry.getKey())
                                                    .getName()
                                    )
                            );
                            item.countryCode = entry.getKey();
                            items.add(item);

                            Facet facet = facetsByType.containsKey(FilterType.REGION) ? facetsByType.get(FilterType.REGION) : null;
                            if (facet != null) {
                                Collections.sort(entry.getValue(), new FacetRegionComparator(facet));
                            }
                            List<FilterItem> regionItems = new ArrayList<>();
                            for (Region region : entry.getValue()) {
                                FilterItem regionItem = new FilterItem(ItemType.CHIP, type, region, region.getName());
                                if (region.getParent_id() == null) {
                                    items.add(regionItem);
                                } else {
                                    regionItems.add(regionItem);
                                }
                            }
                            if (!regionItems.isEmpty()) {
                                items.add(new FilterItem(ItemType.SHOW_ALL, type, regionItems, null));
                            }
                        }
                    }
                }
                break;
            case PAIRING:
                // The four groups are loaded together on the first PAIRING build. The fixed id
                // lists pick meat, cheese and seafood foods, and "other" gets every food whose id
                // is in none of them.
                if (meatPairings == null && cheesePairings == null && seafoodPairings == null
                        && otherPairings == null) {
                    ArrayList<Long> meats = new ArrayList<>(
                            Arrays.asList(Long.valueOf(4), Long.valueOf(41), Long.valueOf(11), Long.valueOf(8),
                                    Long.valueOf(10), Long.valueOf(20), Long.valueOf(9)));
                    QueryBuilder<Food> meatQueryBuilder = app.database.WineDatabaseHelper.getFoodDao().queryBuilder();
                    meatQueryBuilder.where(FoodDao.Properties.Id.in(meats));
                    meatPairings = meatQueryBuilder.list();

                    ArrayList<Long> cheeses = new ArrayList<>(
                            Arrays.asList(Long.valueOf(38), Long.valueOf(39), Long.valueOf(17), Long.valueOf(35)));
                    QueryBuilder<Food> cheeseQueryBuilder = app.database.WineDatabaseHelper.getFoodDao()
                            .queryBuilder();
                    cheeseQueryBuilder.where(FoodDao.Properties.Id.in(cheeses));

                    cheesePairings = cheeseQueryBuilder.list();

                    ArrayList<Long> seafood = new ArrayList<>(
                            Arrays.asList(Long.valueOf(12), Long.valueOf(13), Long.valueOf(28)));
                    QueryBuilder<Food> seafoodQueryBuilder = app.database.WineDatabaseHelper.getFoodDao()
                            .queryBuilder();
                    seafoodQueryBuilder.where(FoodDao.Properties.Id.in(seafood));

                    seafoodPairings = seafoodQueryBuilder.list();

                    List<Long> all = new ArrayList<>();
                    all.addAll(meats);
                    all.addAll(cheeses);
                    all.addAll(seafood);
                    QueryBuilder<Food> otherQueryBuilder = app.database.WineDatabaseHelper.getFoodDao().queryBuilder();
                    // notIn receives the combined ids as an Object array, so the other group
                    // excludes all fourteen fixed ids at once.
                    otherQueryBuilder.where(FoodDao.Properties.Id.notIn(new ArrayList<Object>(all).toArray()));
                    otherPairings = otherQueryBuilder.list();

                }
                // Each group gets its header only when its list is non-null.
                addFoodChips(items, type, meatPairings, getString(R.string.meat_pairings));
                addFoodChips(items, type, cheesePairings, getString(R.string.cheese_pairings));
                addFoodChips(items, type, seafoodPairings, getString(R.string.seafood_pairings));
                addFoodChips(items, type, otherPairings, getString(R.string.other_pairings));
                break;

        }
        return items;
    }


    @Override
    public List<FilterItem> searchItems(FilterType type, String searchTerm) {
        searching = true;
        if (TextUtils.isEmpty(searchTerm))
            return buildItems(type, false);

        String term = Normalizer.normalize(searchTerm, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+",
                "");

        // Splits on single spaces and wraps the tokens with stars. "pinot noir" gives
        // "*pinot*noir*". A double space yields an empty token, giving "**" at that point in the
        // query.
        searchTokens = term.split(" ");
        StringBuilder sb = new StringBuilder(100);
        sb.append("*");
        for (String token : searchTokens) {
            sb.append(token).append("*");
        }
        String query = sb.toString();
        List<FilterItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
        switch (type) {
            case TYPE:
                break;
            case COUNTRY:
                // Each FTS row is read as a full entity from column 0 and added as a chip carrying
                // the country code.
                cursor = app.database.WineDatabaseHelper.rawQuery(buildFtsQuery("COUNTRY"), new String[]{query});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Country country = WineDatabaseHelper.getCountryDao().readEntity(cursor, 0);
                        items.add(countryChip(country, type));
                    }
                    cursor.close();
                }

                break;
            case STYLE:
                cursor = app.database.WineDatabaseHelper.rawQuery(buildFtsQuery("WINE_STYLE"), new String[]{query});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        WineStyle style = WineDatabaseHelper.getWineStyleDao().readEntity(cursor, 0);
                        items.add(new FilterItem(ItemType.CHIP, type, style, style.getName()));
                    }
                    cursor.close();
                }
                break;
            case GRAPE:
                // Same FTS pattern as countries, reading Grape entities.
                cursor = app.database.WineDatabaseHelper.rawQuery(buildFtsQuery("GRAPE"), new String[]{query});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Grape grape = app.database.WineDatabaseHelper.getGrapeDao().readEntity(cursor, 0);
                        items.add(new FilterItem(ItemType.CHIP, type, grape, grape.getName()));
                    }
                    cursor.close();
                }
                break;
            case REGION:
                cursor = WineDatabaseHelper.rawQuery(buildFtsQuery("REGION"), new String[]{query});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Region region = WineDatabaseHelper.getRegionDao().readEntity(cursor, 0);
                        items.add(new FilterItem(ItemType.CHIP, type, region, region.getName()));
                    }
                    cursor.close();
                }
                break;
            case VINTAGE:
                // Vintages are matched by substring against the raw term, not the accent-stripped
                // query. "19" matches every 19xx year and also any year that contains 19
                // elsewhere.
                if (loadYears() != null) {
                    for (Integer y : loadYears()) {
                        String label = Integer.toString(y);
                        boolean matchesSearch = false;
                        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(searchTerm)) {
                            matchesSearch = label.toLowerCase().contains(searchTerm.toLowerCase());
                        }
                        if (matchesSearch) {
                            items.add(new FilterItem(ItemType.CHIP, type, y, label));
                        }
                    }
                }
                break;
            // These types have no search, so they fall through to the NO_WINES row below.
            case PAIRING:
                break;
            case SPECIAL:
                break;
            case TASTE:
                break;

        }
        } catch (Exception e) {
            // A failed query is logged. Rows collected before the failure are kept, and the
            // finally block closes the cursor.
            Log.e(TAG, "Exception", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Any search without a match returns exactly one NO_WINES row labelled with the term as
        // typed.
        if (items.isEmpty()) {
            items.add(new FilterItem(ItemType.NO_WINES, type, null, searchTerm));
        }

        return items;
    }

    public final boolean hasActiveFacets(int page) {
        // page indexes filterTypes. Types that are not searchable always count as active.
        // Searchable types need a facet, from the cache or the bundle, with at least one id.
        FilterType type = filterTypes.get(page);
        if (CheckoutUtils.isSearchableFilter(type)) {
            Facet facet = getFacet(type, false);
            return facet != null
                    && facet.ids != null
                    && !facet.ids.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * Whether the filter type gets a search entry on top of its facet items.
     *
     * @param type The type to check.
     * @return true for style, region, country, grape and vintage.
     */
    public final boolean isFacetType(FilterType type) {
        return FilterType.STYLE == type || FilterType.REGION == type || FilterType.COUNTRY == type
                || FilterType.GRAPE == type || FilterType.VINTAGE == type;
    }

    @Override
    public void onClick(View view, FilterType filterType) {
        currentFilterType = filterType;
        onScrolled();
        filterFragment = new FilterTypeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, filterFragment, null);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything below runs only when the intent carries extras; otherwise the screen finishes
        // through its exit transition.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_select);
        // Dark status-bar icons on a white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        Bundle args = getIntent().getExtras();
        if (args != null) {

            // A whole search model in we_search takes priority. Otherwise a default model is
            // built, and each list field comes from its own extra or is set to an empty list, so
            // later size() and isEmpty() calls see an empty list rather than null.
            if (args.containsKey("we_search")) {
                search = (GarvoDexSearch) args.getSerializable("we_search");
            } else {
                search = CameraPrefKeys.createDefaultSearch();

                if (args.containsKey("types")) {
                    search.setWine_types((ArrayList<WineType>) args.getSerializable("types"));
                }
                if (search.getWine_types() == null) {
                    search.setWine_types(new ArrayList<WineType>());
                }

                if (args.containsKey("styles")) {
                    search.setWine_style_ids((ArrayList<Long>) args.getSerializable("styles"));
                }
                if (search.getWine_style_ids() == null) {
                    search.setWine_style_ids(new ArrayList<Long>());
                }

                if (args.containsKey("regions")) {
                    search.setRegion_ids((ArrayList<Long>) args.getSerializable("regions"));
                }
                if (search.getRegion_ids() == null) {
                    search.setRegion_ids(new ArrayList<Long>());
                }

                if (args.containsKey("countries")) {
                    search.setCountry_codes((ArrayList<String>) args.getSerializable("countries"));
                }
                if (search.getCountry_codes() == null) {
                    search.setCountry_codes(new ArrayList<String>());
                }

                if (args.containsKey("grapes")) {
                    search.setGrape_ids((ArrayList<Long>) args.getSerializable("grapes"));
                }
                if (search.getGrape_ids() == null) {
                    search.setGrape_ids(new ArrayList<Long>());
                }

                if (args.containsKey("foods")) {
                    search.setFood_pairing_ids((ArrayList<Long>) args.getSerializable("foods"));
                }
                if (search.getFood_pairing_ids() == null) {
                    search.setFood_pairing_ids(new ArrayList<Long>());
                }

                if (args.containsKey("wine_years")) {
                    search.setWine_years((ArrayList<Integer>) args.getSerializable("wine_years"));
                }
                if (search.getWine_years() == null) {
                    search.setWine_years(new ArrayList<Integer>());
                }

                // wsa, wsa_year and natural are set to null when absent, overriding whatever the
                // default model held.
                if (args.containsKey("wsa")) {
                    search.setWsa((Boolean) args.getSerializable("wsa"));
                } else {
                    search.setWsa(null);
                }

                if (args.containsKey("wsa_year")) {
                    search.setWsa_year((Integer) args.getSerializable("wsa_year"));
                } else {
                    search.setWsa_year(null);
                }

                if (args.containsKey("natural")) {
                    search.setNatural((Boolean) args.getSerializable("natural"));
                } else {
                    search.setNatural(null);
                }

                // The keys are known to exist here, so getFloat falls back to 0 or Float.MAX_VALUE
                // only when the stored value is not a float. A missing key sets the field to null.
                if (args.containsKey("min_rating")) {
                    search.setAverage_rating(args.getFloat("min_rating", 0.0f));
                } else {
                    search.setAverage_rating(null);
                }

                if (args.containsKey("price_min")) {
                    search.setPrice_range_minimum(args.getFloat("price_min", 0.0f));
                } else {
                    search.setPrice_range_minimum(null);
                }

                if (args.containsKey("price_max")) {
                    search.setPrice_range_maximum(args.getFloat("price_max", Float.MAX_VALUE));
                } else {
                    search.setPrice_range_maximum(null);
                }
            }

            // The red and white flags are derived only when the source is TYPE and the model has a
            // type list.
            if (args.containsKey("main_filter")) {
                exploreSource = (ExploreSource) args.getSerializable("main_filter");
                if (ExploreSource.TYPE.equals(exploreSource) && search != null && search.getWine_types() != null) {
                    for (WineType wineType : search.getWine_types()) {
                        if (WineType.RED.equals(wineType)) {
                            redSelected = true;
                        } else if (WineType.WHITE.equals(wineType)) {
                            whiteSelected = true;
                        }
                    }
                }
            }

            if (args.containsKey("ARG_EXPLORE_REQUEST_MODEL")) {
                exploreRequest = (SearchParams) args.getSerializable("ARG_EXPLORE_REQUEST_MODEL");
            }

            if (args.containsKey("merchant_id")) {
                merchantId = args.getLong("merchant_id");
            }

            if (args.containsKey("ARG_RESULT_COUNT")) {
                resultCount = args.getInt("ARG_RESULT_COUNT");
            }

            clearAllView = findViewById(R.id.clear_all);
            doneView = findViewById(R.id.done);
            footerView = findViewById(R.id.footer);

            // Runs after exploreSource is read, because updateClearAllVisibility uses it to decide
            // which selection to ignore.
            clearAllView.setOnClickListener(new FilterClearClickListener(this));
            updateClearAllVisibility();

            doneView.setOnClickListener(new FilterSelectClickListener2(this));

            layoutReady = true;
            findViewById(R.id.clickable_view).setOnClickListener(new FilterClickListener(this));
            findViewById(R.id.clickable_view_2).setOnClickListener(new FilterSelectClickListener(this));

            // Average rating the user gave per wine style
            StringBuilder styleRatingQuery = new StringBuilder();
            // The current user's id is appended as a literal into the WHERE clause. Column 0 of
            // the later average query is the style id and column 1 is the average rating.
            styleRatingQuery.append(" from USER_VINTAGE UV  JOIN REVIEW RV ON RV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" JOIN VINTAGE b ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" = b.").append(VintageDao.Properties.Id.columnName)
                    .append(" JOIN WINE c ON b.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" = c.").append(WineDao.Properties.Id.columnName)
                    .append(" JOIN WINE_STYLE d ON c.").append(WineDao.Properties.Style_id.columnName)
                    .append(" = d.").append(WineStyleDao.Properties.Id.columnName)
                    .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());

            StringBuilder styleAverageRatingQuery = new StringBuilder("select d.");
            // Keeps only user vintages that have a review, excludes reviews whose rating is 0.0,
            // and averages per style id.
            styleAverageRatingQuery.append(WineStyleDao.Properties.Id.columnName).append(", AVG(RATING) ")
                    .append(styleRatingQuery.toString()).append(" AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" IS NOT NULL AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" NOT IN ( SELECT ")
                    .append(ReviewDao.Properties.Local_id.columnName).append(" FROM REVIEW WHERE ")
                    .append(ReviewDao.Properties.Rating.columnName).append(" = 0.0 ) GROUP BY d.")
                    .append(WineStyleDao.Properties.Id.columnName);

            Cursor ratingsCursor = null;
            // Any failure is swallowed and leaves styleRatings partly filled or empty; getRating
            // then returns null for the missing styles.
            try {
                SQLiteDatabase db = app.database.WineDatabaseHelper.database;
                ratingsCursor = db.rawQuery(styleAverageRatingQuery.toString(), null);
                if (ratingsCursor != null) {
                    while (ratingsCursor.moveToNext()) {
                        long id = ratingsCursor.getLong(0);
                        float rating = ratingsCursor.getFloat(1);
                        styleRatings.put(id, rating);
                    }
                    ratingsCursor.close();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (ratingsCursor != null)
                    ratingsCursor.close();
            }

            // Average rating the user gave per region
            StringBuilder regionRatingQuery = new StringBuilder();
            // Same chain as the style query, except the wine's region replaces its style in the
            // last join.
            regionRatingQuery.append(" from USER_VINTAGE UV  JOIN REVIEW RV ON RV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" JOIN VINTAGE b ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" = b.").append(VintageDao.Properties.Id.columnName)
                    .append(" JOIN WINE c ON b.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" = c.").append(WineDao.Properties.Id.columnName)
                    .append(" JOIN REGION d ON c.").append(WineDao.Properties.Region_id.columnName)
                    .append(" = d.").append(RegionDao.Properties.Id.columnName)
                    .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());

            StringBuilder regionAverageRatingQuery = new StringBuilder("select d.");
            // Averages per region id, skipping vintages without a review and reviews rated 0.0.
            regionAverageRatingQuery.append(RegionDao.Properties.Id.columnName).append(", AVG(RATING) ")
                    .append(regionRatingQuery.toString()).append(" AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" IS NOT NULL AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" NOT IN ( SELECT ")
                    .append(ReviewDao.Properties.Local_id.columnName).append(" FROM REVIEW WHERE ")
                    .append(ReviewDao.Properties.Rating.columnName).append(" = 0.0 ) GROUP BY d.")
                    .append(RegionDao.Properties.Id.columnName);

            ratingsCursor = null;
            // Failures are ignored, the same way as for styles.
            try {
                SQLiteDatabase db = app.database.WineDatabaseHelper.database;
                ratingsCursor = db.rawQuery(regionAverageRatingQuery.toString(), null);
                if (ratingsCursor != null) {
                    while (ratingsCursor.moveToNext()) {
                        long id = ratingsCursor.getLong(0);
                        float rating = ratingsCursor.getFloat(1);
                        regionRatings.put(id, rating);
                    }
                    ratingsCursor.close();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (ratingsCursor != null)
                    ratingsCursor.close();
            }

            // Builds a three-part UNION subquery of (user vintage, country, review id, rating)
            // rows. The outer query groups those rows by country.
            StringBuilder countryRatingsQuery = new StringBuilder();

            // country from the user's correction, else from the wine's region
            countryRatingsQuery.append(" ( SELECT UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(", IFNULL( C.").append(CorrectionsDao.Properties.Country.columnName)
                    .append(", R.").append(RegionDao.Properties.Country.columnName)
                    .append(") AS COUNTRY , UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(", RV.").append(ReviewDao.Properties.Rating.columnName)
                    .append(" FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" JOIN VINTAGE V  ON V.").append(VintageDao.Properties.Id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" JOIN WINE W  ON W.").append(WineDao.Properties.Id.columnName)
                    .append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" LEFT JOIN REGION R  ON R.").append(RegionDao.Properties.Id.columnName)
                    .append(" = W.").append(WineDao.Properties.Region_id.columnName)
                    .append(" LEFT JOIN CORRECTIONS C  ON C.").append(CorrectionsDao.Properties.UserVintageId.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(" AND C.").append(CorrectionsDao.Properties.Country.columnName)
                    .append(" != ''  WHERE UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());

            // country from the winery's region when the wine has no region
            countryRatingsQuery.append(" UNION  SELECT UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(", R.").append(RegionDao.Properties.Country.columnName)
                    .append(", UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(", RV.").append(ReviewDao.Properties.Rating.columnName)
                    .append(" FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" JOIN VINTAGE V  ON V.").append(VintageDao.Properties.Id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" JOIN WINE W  ON W.").append(WineDao.Properties.Id.columnName)
                    .append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" JOIN WINERY WR  ON WR.").append(WineryDao.Properties.Id.columnName)
                    .append(" = W.").append(WineDao.Properties.Winery_id.columnName)
                    .append(" LEFT JOIN REGION R  ON R.").append(RegionDao.Properties.Id.columnName)
                    .append(" = WR.").append(WineryDao.Properties.Region_id.columnName)
                    .append(" WHERE W.").append(WineDao.Properties.Region_id.columnName)
                    .append(" == ''  AND WR.").append(WineryDao.Properties.Region_id.columnName)
                    .append(" != ''  AND UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());

            // country of the light winery
            countryRatingsQuery.append(" UNION  SELECT UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(", LW.").append(LightWineryDao.Properties.Country.columnName)
                    .append(", UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(", RV.").append(ReviewDao.Properties.Rating.columnName)
                    .append(" FROM USER_VINTAGE UV  JOIN REVIEW RV ON RV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" JOIN VINTAGE V  ON V.").append(VintageDao.Properties.Id.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" JOIN LIGHT_WINERY LW  ON LW.").append(LightWineryDao.Properties.Id.columnName)
                    .append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());
            // UNION removes identical rows, so a vintage whose branches agree on the country is
            // averaged once. The outer COUNTRY name comes from the alias in the first branch.
            countryRatingsQuery.append(" ) ");

            StringBuilder countryAverageRatingQuery = new StringBuilder("SELECT COUNTRY, AVG(RATING) FROM ");
            // Drops null or empty countries, unreviewed vintages and reviews rated 0.0, then
            // averages per country code.
            countryAverageRatingQuery.append(countryRatingsQuery.toString())
                    .append(" WHERE COUNTRY IS NOT NULL AND COUNTRY <> ''  AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" IS NOT NULL AND ")
                    .append(UserVintageDao.Properties.Review_id.columnName).append(" NOT IN ( SELECT ")
                    .append(ReviewDao.Properties.Local_id.columnName).append(" FROM REVIEW WHERE ")
                    .append(ReviewDao.Properties.Rating.columnName).append(" = 0.0 ) GROUP BY COUNTRY ");
            ratingsCursor = null;
            // Failures are ignored; countryRatings stays as filled so far.
            try {
                SQLiteDatabase db = app.database.WineDatabaseHelper.database;
                ratingsCursor = db.rawQuery(countryAverageRatingQuery.toString(), null);
                if (ratingsCursor != null) {
                    while (ratingsCursor.moveToNext()) {
                        String country = ratingsCursor.getString(0);
                        float rating = ratingsCursor.getFloat(1);
                        countryRatings.put(country, rating);
                    }
                    ratingsCursor.close();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (ratingsCursor != null)
                    ratingsCursor.close();
            }

            StringBuilder grapeRatingsQuery = new StringBuilder();
            // user vintage id, grape name and id (the corrected grape when there is one), rating
            grapeRatingsQuery.append("(SELECT UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(", CASE WHEN GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName)
                    .append(" IS NOT NULL THEN GC.").append(GrapeDao.Properties.Name.columnName)
                    .append(" ELSE G.").append(GrapeDao.Properties.Name.columnName)
                    .append(" END AS NAME, CASE WHEN GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName)
                    .append(" IS NOT NULL THEN GC.").append(GrapeDao.Properties.Id.columnName)
                    .append(" ELSE G.").append(GrapeDao.Properties.Id.columnName)
                    .append(" END AS ID, REV.").append(ReviewDao.Properties.Rating.columnName)
                    .append(" FROM USER_VINTAGE UV JOIN VINTAGE V ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" = V.").append(VintageDao.Properties.Id.columnName)
                    .append(" JOIN REVIEW REV ON UV.").append(UserVintageDao.Properties.Review_id.columnName)
                    .append(" = REV.").append(ReviewDao.Properties.Local_id.columnName)
                    .append(" AND REV.").append(ReviewDao.Properties.Rating.columnName)
                    .append(" != 0.0 JOIN WINE W ON V.").append(VintageDao.Properties.Wine_id.columnName)
                    .append(" = W.").append(WineDao.Properties.Id.columnName)
                    .append(" LEFT JOIN GRAPE_TO_WINE GTW ON W.").append(WineDao.Properties.Id.columnName)
                    .append(" = GTW.").append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" LEFT JOIN GRAPE G ON G.").append(GrapeDao.Properties.Id.columnName)
                    .append(" = GTW.").append(GrapeToWineDao.Properties.GrapeId.columnName)
                    .append(" LEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName)
                    .append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName)
                    .append(" LEFT JOIN GRAPE GC ON GC.").append(GrapeDao.Properties.Id.columnName)
                    .append(" = GTC.").append(GrapeToCorrectionsDao.Properties.GrapeId.columnName)
                    .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ").append(CoreApplication.getCurrentUserId());
            // Left joins leave rows without a grape, for wines with no grape links; the outer
            // WHERE drops them. A wine with two grapes produces two rows, one counted toward each
            // grape's average.
            grapeRatingsQuery.append(" ) WHERE " + GrapeDao.Properties.Id.columnName + " IS NOT NULL");
            StringBuilder grapeAverageRatingQuery = new StringBuilder();

            // Averages the rating per grape id; column 0 is the id and column 1 the average.
            grapeAverageRatingQuery.append("SELECT ").append(GrapeDao.Properties.Id.columnName).append(", AVG(RATING) FROM ")
                    .append(grapeRatingsQuery.toString()).append(" GROUP BY ").append(GrapeDao.Properties.Id.columnName);

            Cursor grapeRatingCursor = null;
            // Failures are ignored; grapeRatings stays as filled so far.
            try {
                SQLiteDatabase db = app.database.WineDatabaseHelper.database;
                grapeRatingCursor = db.rawQuery(grapeAverageRatingQuery.toString(), null);
                if (grapeRatingCursor != null) {
                    while (grapeRatingCursor.moveToNext()) {
                        long id = grapeRatingCursor.getLong(0);
                        float rating = grapeRatingCursor.getFloat(1);
                        grapeRatings.put(id, rating);
                    }
                    grapeRatingCursor.close();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (grapeRatingCursor != null)
                    grapeRatingCursor.close();
            }

            // Must run before the adapter is set, since getCount and getItem read filterTypes.
            this.filterTypes.addAll(CameraPrefKeys.getFilterTypesFor(exploreSource));
            tabLayout = (TabLayout) findViewById(R.id.filter_buttons);
            viewPager = (WrappingViewPager) findViewById(R.id.wrapping_view_pager);
            viewPager.setAnimationDuration(250L);
            pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), this);
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager creates one tab per page from the adapter titles. Each tab then
            // gets its custom view before its badge is set, because updateTabBadge reads that
            // view.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.filter_tab_item2);
                // getFilterType builds a fresh fragment through getItem for every call, only to
                // read its filter_type argument.
                updateTabBadge(getSelectedNumberOfItems(pagerAdapter.getFilterType(i)), hasActiveFacets(i), tab);
                int iconResource;
                // Maps each page type to its tab icon; a type without a case gets -1.
                switch (pagerAdapter.getFilterType(i)) {
                    case TYPE:
                        iconResource = com.soltator.views.R.drawable.filter_type;
                        break;
                    case PAIRING:
                        iconResource = com.soltator.views.R.drawable.filter_pairing;
                        break;
                    case REGION:
                        iconResource = com.soltator.views.R.drawable.filter_region;
                        break;
                    case STYLE:
                        iconResource = com.soltator.views.R.drawable.filter_style;
                        break;
                    case SPECIAL:
                        iconResource = com.soltator.views.R.drawable.filter_special;
                        break;
                    case GRAPE:
                        iconResource = com.soltator.views.R.drawable.filter_grape;
                        break;
                    case VINTAGE:
                        iconResource = com.soltator.views.R.drawable.filter_vintage;
                        break;
                    case TASTE:
                        iconResource = com.soltator.views.R.drawable.filter_taste;
                        break;
                    case COUNTRY:
                        iconResource = com.soltator.views.R.drawable.filter_country;
                        break;
                    default:
                        iconResource = -1;
                }
                tab.setIcon(iconResource);
            }
            // Preselects the tab of the type passed in the extra; that type is expected to be one
            // of filterTypes.
            currentFilterType = (FilterType) getIntent().getSerializableExtra("ARG_SELECTED_FILTER_TYPE");
            if (currentFilterType != null) {
                tabLayout.getTabAt(filterTypes.indexOf(currentFilterType)).select();
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(final int state) {

                    // Badges are refreshed once a swipe settles or stops, not on every scroll
                    // frame.
                    if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE) {
                        updateTabs(tabLayout);
                    }
                }

                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                    // Any page movement hides the keyboard.
                    onScrolled();
                }

                @Override
                public void onPageSelected(final int position) {
                    onScrolled();
                }
            });

            // The slide targets the pager and the fade targets the footer. With sequential
            // ordering, the pager slides in from the top after a 250 ms delay, and the footer
            // fades in after it.
            Slide footerTransition = new Slide(Gravity.TOP);
            footerTransition.addTarget(viewPager)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(250)
                    .setStartDelay(250);
            Fade filterTransition = new Fade(Fade.IN);
            filterTransition.addTarget(footerView)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(250);
            TransitionSet set = new TransitionSet();
            set.addTransition(footerTransition);
            set.addTransition(filterTransition);
            set.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

            getWindow().setEnterTransition(set);

            // After the first shared-element enter transition ends, the listener removes itself,
            // removes the slide's start delay and gives the shared-element transition a 250 ms
            // delay for any later runs.
            final Transition sharedElementEnterTransition = getWindow().getSharedElementEnterTransition();
            sharedElementEnterTransition.addListener(new BaseTransitionListener() {

                @Override
                public void onTransitionEnd(final Transition transition) {
                    sharedElementEnterTransition.removeListener(this);
                    footerTransition.setStartDelay(0);
                    sharedElementEnterTransition.setStartDelay(250);
                }
            });
        } else {
            // With no extras there is nothing to filter, so the screen closes through its exit
            // transition.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration also delivers the last sticky FacetsHolder at once, so facets posted before
        // this screen started still arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no events are handled while stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchIntents.SearchChanged event) {
        updateTabs(tabLayout);
        updateClearAllVisibility();
    }

    public final void updateClearAllVisibility() {
        // Hidden by default and shown if anything is selected. Selections for the type tied to the
        // explore source are ignored: opened from STYLE with only styles chosen, the button stays
        // hidden, and choosing one grape shows it. Region, vintage, grape, country, wsa, natural
        // and other filters always count.
        clearAllView.setVisibility(View.GONE);
        FilterType filterType = toFilterType();
        if (search != null) {
            if ((!FilterType.TYPE.equals(filterType)
                    && (search.getWine_types() != null
                    && !search.getWine_types().isEmpty()))
                    || (!FilterType.STYLE.equals(filterType)
                    && (search.getWine_style_ids() != null
                    && !search.getWine_style_ids().isEmpty()))
                    || (!FilterType.PAIRING.equals(filterType)
                    && (search.getFood_pairing_ids() != null
                    && !search.getFood_pairing_ids().isEmpty()))
                    || (search.getRegion_ids() != null
                    && !search.getRegion_ids().isEmpty())
                    || (search.getWine_years() != null
                    && !search.getWine_years().isEmpty())
                    || (search.getGrape_ids() != null
                    && !search.getGrape_ids().isEmpty())
                    || (search.getCountry_codes() != null
                    && !search.getCountry_codes().isEmpty())
                    || Boolean.TRUE.equals(search.getWsa())
                    || Boolean.TRUE.equals(search.getNatural())
                    || SearchIntents.hasOtherFilters(search)
                ) {
                clearAllView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateTabs(TabLayout tabLayout) {
        // Recomputes the selection count and facet state for every tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            updateTabBadge(getSelectedNumberOfItems(pagerAdapter.getFilterType(i)), hasActiveFacets(i), tab);
        }
    }

    public final FilterType toFilterType() {
        // Only the TYPE, STYLE and FOOD sources map to a filter type; any other source, or none,
        // gives null.
        if (exploreSource != null) {
            switch (exploreSource) {
                case TYPE:
                    return FilterType.TYPE;
                case STYLE:
                    return FilterType.STYLE;
                case FOOD:
                    return FilterType.PAIRING;
            }
        }
        return null;
    }

    public final FilterItem countryChip(Country country, FilterType type) {
        // A country chip also stores the code, which the row uses alongside the name.
        FilterItem item = new FilterItem(ItemType.CHIP, type, country, country.getName());
        item.countryCode = country.getCode();
        return item;
    }

    /**
     * Inner adapter that reads the activity's filterTypes, merchantId and exploreRequest when it
     * creates pages.
     */
    public class FilterPagerAdapter extends app.pager.wrap.WrappingPagerAdapter {

        public final Context context;

        public FilterPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public final FilterType getFilterType(int position) {
            // Builds the page's fragment again and reads back its filter_type argument.
            return (FilterType) getItem(position).getArguments().getSerializable("filter_type");
        }

        /**
         * Set on every setPrimaryItem call; canLoadFacets and the facet event compare against it.
         */
        public FilterTypeFragment currentFragment;

        @Override
        public FilterTypeFragment getItem(int i) {
            FilterTypeFragment fragment;
            FilterType filterType;
            switch (filterTypes.get(i)) {
                case SPECIAL:
                    filterType = filterTypes.get(i);

                    Bundle args = new Bundle();
                    args.putSerializable("filter_type", filterType);

                    fragment = new FilterSpecialFragment();
                    fragment.setArguments(args);
                    break;
                case TASTE:
                    filterType = filterTypes.get(i);
                    long merchantId = FilterSelectActivity.this.merchantId;
                    args = new Bundle();
                    args.putSerializable("filter_type", filterType);
                    args.putLong("merchant_id", merchantId);
                    fragment = new TasteFragment();
                    fragment.setArguments(args);
                    break;
                default:
                    filterType = filterTypes.get(i);

                    SearchParams cameraRequestModel = exploreRequest;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filter_type", filterType);
                    bundle.putSerializable("explore request model", cameraRequestModel);

                    fragment = new FilterTypeFragment();
                    fragment.setArguments(bundle);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return filterTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab title is the string resource SearchIntents gives for the page's type.
            return context.getString(SearchIntents.getFilterTitleRes(getFilterType(position)));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (FilterTypeFragment) object;
            // Reload the items when the visible filter type changes
            if(currentPage != position){
                currentPage = position;
                if(pagerAdapter.currentFragment != null)
                    pagerAdapter.currentFragment.offlineMode = false;
                if(pagerAdapter.currentFragment != null)
                    pagerAdapter.currentFragment.reloadItems();
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacetsHolder holder) {
        facets = holder.facets;

        if (!(filterActive = holder.hasFacets))
            return;

        // Caches the bundle's facet only for searchable types that have no selected values, so a
        // type with user selections keeps its existing cache entry.
        for (FilterType type : filterTypes) {
            if (!CheckoutUtils.isSearchableFilter(type) || CheckoutUtils.hasSearchFilterValues(type, search))
                continue;

            facetsByType.put(type, CheckoutUtils.getFacetForFilter(type, facets));
        }

        FilterTypeFragment filterFragment = pagerAdapter.currentFragment;

        // The visible page is reloaded only when it has no active filters of its own.
        if (filterFragment != null && !filterFragment.hasActiveFilters()) {
            filterFragment = pagerAdapter.currentFragment;
            if (filterFragment != null) {
                filterFragment.reloadItems();
            }
        }

        updateTabs(tabLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder holder) {
        // Stores the latest result count for getVisibleCount.
        resultCount = holder.value;
    }

    @Override
    public boolean isLayoutReady() {
        if (layoutReady) {
            layoutReady = false;
            return true;
        }
        return false;
    }

}
