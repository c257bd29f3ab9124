/*
 * Builds the wine filter screen as one flat list of sections, each held as a sub-adapter in the
 * inherited sections map under a Section key. The constructor registers the sections, leaving out
 * wine styles in STYLE mode and food pairings in FOOD mode. It wires listeners that read and
 * change the shared GarvoDexSearch, then runs the load methods. Each loader queries the database
 * through greenDAO and fills its section with either the search's chosen items or a short default
 * pick. sectionForPosition and getItem turn flat positions into sections and items, so their row
 * arithmetic must match the counts the loaders leave behind.
 */
package app.garvodex.filter;

import app.main.wineexplorer.filter.FilterState;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import app.database.WineDatabaseHelper;
import app.main.explore.ExploreSource;
import app.core.filters.FilterExclusion;
import app.garvodex.filter2.CountryAdapter;
import app.garvodex.filter2.FilterBasicAdapter;
import app.garvodex.filter2.FilterHeaderAdapter;
import app.garvodex.filter2.FilterTypeAdapter;
import app.garvodex.filter2.FoodAdapter;
import app.garvodex.filter2.GrapeFilterAdapter;
import app.garvodex.filter2.VintageFilterAdapter;
import app.garvodex.filter2.WineStyleIconAdapter;
import garvodex.slider.WineFilterPanel;
import app.util.AppUtils;
import app.sections.BandContext;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Sections live in the sections map inherited from BandContext; STYLE and FOOD modes leave one key
 * unset, so code reading WINE_STYLE or FOOD_PAIRING must allow for a missing entry.
 */
public class FilterAdapter extends BandContext {
    public static final String TAG;

    /**
     * Ordinals double as view types through sectionForViewType, so reordering or inserting
     * constants changes which section a view type resolves to. HEADER and SHOW_ALL are row kinds
     * shared by every list section, not lists of their own.
     */
    public enum Section {
        BASIC_FILTER, HEADER, WINE_STYLE, FOOD_PAIRING, GRAPES, COUNTRY, VINTAGE, SHOW_ALL
    }

    static {
        TAG = "a";
    }

    public GarvoDexSearch search;
    /**
     * Compared against ExploreSource values to decide which sections exist and where the row
     * markers fall; it is fixed for the adapter's life.
     */
    public final ExploreSource mode;
    public FilterBasicAdapter basicFilter;

    public FilterAdapter(final GarvoDexSearch search, final ExploreSource source) {
        this.search = search;
        this.mode = source;
        // The basic filter scrolls with its parent in every mode except TYPE.
        final boolean scrollWithParent = !ExploreSource.TYPE.equals(source);
        this.basicFilter = new FilterBasicAdapter(this, search, scrollWithParent);
        this.sections.put(Section.BASIC_FILTER, this.basicFilter);
        this.sections.put(Section.HEADER, new FilterHeaderAdapter(this, source));
        // sectionForPosition returns SHOW_ALL for the last row of every section, so all show-all
        // rows go to this one adapter; HEADER works the same way.
        this.sections.put(Section.SHOW_ALL, new FilterTypeAdapter(this, source, new FilterState.SearchFilterState(search, this)));
        // The style adapter is built in every mode but registered below only outside STYLE mode.
        // Its listener, like the food and country ones, captures the constructor's search
        // argument, so a later reassignment of the search field is not seen by these listeners,
        // while the load methods do read the field.
        final WineStyleIconAdapter wineStyleAdapter = new WineStyleIconAdapter(this, new WineStyleIconFilter() {
            @Override
            public List<FilterExclusion> getExclusions(final WineStyle wineStyle) {
                // A style can collect both reasons, and an empty list means it is not excluded.
                // Each check is skipped when its selection is empty, so with nothing chosen no
                // style is excluded.
                final ArrayList<FilterExclusion> list = new ArrayList<FilterExclusion>();
                final List<String> country_codes = search.getCountry_codes();
                if (!country_codes.isEmpty() && !country_codes.contains(wineStyle.getCountry())) {
                    list.add(FilterExclusion.COUNTRIES);
                }
                final ArrayList<WineType> selectedWineTypes = FilterAdapter.this.basicFilter.filterHelper.getSelectedWineTypes();
                if (!selectedWineTypes.isEmpty() && !selectedWineTypes.contains(wineStyle.getWine_type_id())) {
                    list.add(FilterExclusion.TYPES);
                }
                return list;
            }
        });
        if (!ExploreSource.STYLE.equals(source)) {
            this.sections.put(Section.WINE_STYLE, wineStyleAdapter);
        }
        final FoodAdapter foodAdapter = new FoodAdapter(this, new FoodAdapter.FoodListener() {
            @Override
            public boolean isSelected(final Food food) {
                // Selection is read straight from the search's food id list, so a toggle made
                // below shows up here at once.
                return search.getFood_pairing_ids().contains(food.getId());
            }

            @Override
            public void toggleSelection(final Food food) {
                // Edits the search's own id list in place; toggling the same food twice adds it
                // and then removes it again.
                final ArrayList<Long> food_pairing_ids = search.getFood_pairing_ids();
                if (food_pairing_ids.contains(food.getId())) {
                    food_pairing_ids.remove(food.getId());
                } else {
                    food_pairing_ids.add(food.getId());
                }
            }
        });
        if (!ExploreSource.FOOD.equals(source)) {
            this.sections.put(Section.FOOD_PAIRING, foodAdapter);
        }
        this.sections.put(Section.GRAPES, new GrapeFilterAdapter(this, new FilterState.GrapeFilterState(search)));
        this.sections.put(Section.COUNTRY, new CountryAdapter(this, new CountryFilter() {
            @Override
            public boolean isExcluded(final Country country) {
                country.getName();
                // Gathers the styles matching the current choices, in one of three ways: style ids
                // and types together, style ids alone, or types alone. With neither chosen, list
                // stays null, the country set stays empty and no country is excluded.
                final ArrayList<Long> wine_style_ids = search.getWine_style_ids();
                final WineFilterPanel filterHelper = FilterAdapter.this.basicFilter.filterHelper;
                List<WineType> selectedWineTypes;
                if (filterHelper != null) {
                    selectedWineTypes = filterHelper.getSelectedWineTypes();
                } else {
                    // Without a filter panel the type selection counts as empty.
                    selectedWineTypes = Collections.emptyList();
                }
                List<WineStyle> list = null;
                if (!wine_style_ids.isEmpty() && !selectedWineTypes.isEmpty()) {
                    final ArrayList<Integer> typeNumbers = new ArrayList<Integer>();
                    for (final WineType wineType : selectedWineTypes) {
                        // Collects the integers that are matched against the Wine_type_id column.
                        AppUtils.addWineTypeNumber(wineType, typeNumbers);
                    }
                    final QueryBuilder<WineStyle> queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                    final WhereCondition idCondition = WineStyleDao.Properties.Id.in(wine_style_ids);
                    final WhereCondition[] moreConditions = {WineStyleDao.Properties.Wine_type_id.in(typeNumbers)};
                    // greenDAO ANDs the where conditions, so a style must have one of the chosen
                    // ids and also one of the chosen type numbers.
                    queryBuilder.where(idCondition, moreConditions);
                    list = queryBuilder.list();
                }
                else if (!wine_style_ids.isEmpty() && selectedWineTypes.isEmpty()) {
                    final QueryBuilder<WineStyle> queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                    final WhereCondition idCondition = WineStyleDao.Properties.Id.in(wine_style_ids);
                    queryBuilder.where(idCondition);
                    list = queryBuilder.list();
                }
                else if (wine_style_ids.isEmpty() && !selectedWineTypes.isEmpty()) {
                    final ArrayList<Integer> typeNumbers = new ArrayList<Integer>();
                    for (final WineType wineType : selectedWineTypes) {
                        AppUtils.addWineTypeNumber(wineType, typeNumbers);
                    }
                    final QueryBuilder<WineStyle> queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                    final WhereCondition typeCondition = WineStyleDao.Properties.Wine_type_id.in(typeNumbers);
                    queryBuilder.where(typeCondition);
                    list = queryBuilder.list();
                }
                // Example: if the matching styles come from countries fr and it, the set is {fr,
                // it}; es is then excluded and fr is not.
                final HashSet<String> set = new HashSet<String>();
                if (list != null && !list.isEmpty()) {
                    for (final WineStyle wineStyle : list) {
                        set.add(wineStyle.getCountry());
                    }
                }
                // A country is excluded only when the matching styles come from other countries
                return !set.isEmpty() && !set.contains(country.getCode());
            }
        }));
        this.sections.put(Section.VINTAGE, new VintageFilterAdapter(this, new FilterState.VintageFilterState(search)));
        // Loads run only after every section is registered, because each loader reads its section
        // back from the map. The style and food loaders return at once in the modes where their
        // section was never added.
        this.loadWineStyles();
        this.loadFoodPairings();
        this.loadGrapes();
        this.loadCountries();
        this.loadVintages();
    }

    /**
     * Only style and country rows resolve to model objects here; every other section, including
     * header and show-all rows, returns null.
     */
    public Object getItem(final int position) {
        switch (this.sectionForPosition(position)) {
            case WINE_STYLE: {
                // Offset 2 skips the basic filter row at 0 and the style header at 1, matching the
                // layout in sectionForPosition.
                return ((WineStyleIconAdapter)this.sections.get(Section.WINE_STYLE)).styles.get(position - 2);
            }
            case COUNTRY: {
                // The constant 8 (2 + 6) counts the basic filter row, the header and show-all rows
                // of the style, food and grape sections, and the country header. A missing style
                // or food section adds -2, removing its two marker rows. Example: 5 styles, 3
                // foods and 3 grapes put the first country at 19; in STYLE mode, 3 foods and 3
                // grapes put it at -2 + 6 + 2 + 3 + 3 = 12.
                final int styleItemCount = (this.sections.get(Section.WINE_STYLE) != null) ? this.sections.get(Section.WINE_STYLE).getItemCount() : -2;
                final int firstCountryPosition = 2 + (styleItemCount + 6) + ((this.sections.get(Section.FOOD_PAIRING) != null) ? this.sections.get(Section.FOOD_PAIRING).getItemCount() : -2) + this.sections.get(Section.GRAPES).getItemCount();
                // Math.max clamps a position before the first country to index 0 rather than going
                // negative.
                return ((CountryAdapter)this.sections.get(Section.COUNTRY)).countries.get(Math.max(position - firstCountryPosition, 0));
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public Enum sectionForViewType(final int viewType) {
        // The view type is taken as a Section ordinal; a value outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        return Section.values()[viewType];
    }

    // Every section is laid out as a header row, its items and a "show all" row
    @Override
    public Section sectionForPosition(final int position) {
        final Section foodPairing = Section.FOOD_PAIRING;
        final Section wineStyle = Section.WINE_STYLE;
        final ExploreSource style = ExploreSource.STYLE;
        // In STYLE mode both style markers are 0, so no row is claimed by them, and the style
        // section's row count is never read. That count would be missing in this mode. The position == 0
        // test below must come before the header test, or position 0 would report HEADER.
        final int styleHeader = !style.equals(this.mode) ? 1 : 0;
        int styleShowAll;
        if (style.equals(this.mode)) {
            styleShowAll = 0;
        } else {
            // Style items fill positions 2 to count + 1, so the show-all row sits at count + 2.
            styleShowAll = this.sections.get(wineStyle).getItemCount() + (styleHeader + 1);
        }
        final ExploreSource food = ExploreSource.FOOD;
        int foodHeader;
        // In FOOD mode both food markers are 0, which position 0 already claims for BASIC_FILTER,
        // and the empty food range between 0 and 0 matches no row.
        if (food.equals(this.mode)) {
            foodHeader = 0;
        } else {
            foodHeader = styleShowAll + 1;
        }
        int foodShowAll = 0;
        if (!food.equals(this.mode)) {
            foodShowAll = foodHeader + 1 + this.sections.get(foodPairing).getItemCount();
        }
        int grapesHeader;
        if (food.equals(this.mode)) {
            // Without a food section the grape header directly follows the style show-all row; the
            // increment below applies in both cases.
            grapesHeader = styleShowAll;
        } else {
            grapesHeader = foodShowAll;
        }
        grapesHeader++;
        final int grapesStart = grapesHeader + 1;
        final int grapesShowAll = this.sections.get(Section.GRAPES).getItemCount() + grapesStart;
        final int countryHeader = grapesShowAll + 1;
        final int countryShowAll = this.sections.get(Section.COUNTRY).getItemCount() + (countryHeader + 1);
        final int vintageHeader = countryShowAll + 1;
        final int vintageShowAll = this.sections.get(Section.VINTAGE).getItemCount() + (vintageHeader + 1);
        if (position == 0) {
            return Section.BASIC_FILTER;
        }
        // Any position equal to a header marker reports HEADER, and any equal to a show-all marker
        // reports SHOW_ALL, whichever section it belongs to.
        if (position != styleHeader && position != foodHeader && position != grapesHeader && position != countryHeader && position != vintageHeader) {
            if (position != styleShowAll && position != foodShowAll && position != grapesShowAll && position != countryShowAll && position != vintageShowAll) {
                if (position > styleHeader && position < styleShowAll) {
                    return wineStyle;
                }
                if (position > foodHeader && position < foodShowAll) {
                    return foodPairing;
                }
                if (position > grapesHeader && position < grapesShowAll) {
                    return Section.GRAPES;
                }
                if (position > countryHeader && position < countryShowAll) {
                    return Section.COUNTRY;
                }
                // Negative positions and positions past the vintage show-all row fall through to
                // here and throw.
                if (position <= vintageHeader || position >= vintageShowAll) {
                    throw new IllegalArgumentException("position " + position + " not handled");
                }
                return Section.VINTAGE;
            }
            return Section.SHOW_ALL;
        }
        return Section.HEADER;
    }

    /**
     * Fills the country list with the search's chosen countries, or with the three of highest
     * Wines_count when none are chosen (a null list counts as none), both ordered by Wines_count
     * descending.
     */
    public void loadCountries() {
        final CountryAdapter countryAdapter = (CountryAdapter)this.sections.get(Section.COUNTRY);
        // Clearing and refreshing first means an empty query result leaves the section empty
        // instead of showing the previous list.
        countryAdapter.countries.clear();
        countryAdapter.refresh();
        final ArrayList<String> country_codes = this.search.getCountry_codes();
        List<Country> list;
        if (country_codes == null || country_codes.isEmpty()) {
            final QueryBuilder<Country> queryBuilder = WineDatabaseHelper.getCountryDao().queryBuilder();
            queryBuilder.orderDesc(CountryDao.Properties.Wines_count);
            queryBuilder.limit(3);
            list = queryBuilder.list();
        }
        else {
            final QueryBuilder<Country> queryBuilder = WineDatabaseHelper.getCountryDao().queryBuilder();
            final WhereCondition c = CountryDao.Properties.Code.in(country_codes);
            queryBuilder.where(c);
            queryBuilder.orderDesc(CountryDao.Properties.Wines_count);
            list = queryBuilder.list();
        }
        if (list != null && !list.isEmpty()) {
            final CountryAdapter countryAdapter2 = (CountryAdapter)this.sections.get(Section.COUNTRY);
            countryAdapter2.countries.addAll(list);
            countryAdapter2.refresh();
        }
        // The adapter is notified even when nothing was added, so an emptied section is still
        // redrawn.
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing in FOOD mode, where the food section is never registered. Otherwise it shows
     * the chosen foods ordered by id, or the three lowest ids when none are chosen.
     */
    public void loadFoodPairings() {
        if (!ExploreSource.FOOD.equals(this.mode)) {
            final FoodAdapter foodAdapter = (FoodAdapter)this.sections.get(Section.FOOD_PAIRING);
            foodAdapter.foods.clear();
            foodAdapter.refresh();
            final ArrayList<Long> food_pairing_ids = this.search.getFood_pairing_ids();
            List<Food> list;
            if (food_pairing_ids == null || food_pairing_ids.isEmpty()) {
                final QueryBuilder<Food> queryBuilder = WineDatabaseHelper.getFoodDao().queryBuilder();
                queryBuilder.orderAsc(FoodDao.Properties.Id);
                queryBuilder.limit(3);
                list = queryBuilder.list();
            }
            else {
                final QueryBuilder<Food> queryBuilder = WineDatabaseHelper.getFoodDao().queryBuilder();
                final Property id = FoodDao.Properties.Id;
                final WhereCondition c = id.in(food_pairing_ids);
                queryBuilder.where(c);
                queryBuilder.orderAsc(id);
                list = queryBuilder.list();
            }
            if (list != null && !list.isEmpty()) {
                final FoodAdapter foodAdapter2 = (FoodAdapter)this.sections.get(Section.FOOD_PAIRING);
                foodAdapter2.foods.addAll(list);
                foodAdapter2.refresh();
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Chosen grapes ordered by Wines_count descending, or the three most counted grapes when none
     * are chosen; clear, refresh and notify follow the same pattern as loadCountries.
     */
    public void loadGrapes() {
        final GrapeFilterAdapter grapeFilterAdapter = (GrapeFilterAdapter)this.sections.get(Section.GRAPES);
        grapeFilterAdapter.grapes.clear();
        grapeFilterAdapter.refresh();
        final ArrayList<Long> grape_ids = this.search.getGrape_ids();
        List<Grape> list;
        if (grape_ids == null || grape_ids.isEmpty()) {
            final QueryBuilder<Grape> queryBuilder = WineDatabaseHelper.getGrapeDao().queryBuilder();
            queryBuilder.orderDesc(GrapeDao.Properties.Wines_count);
            queryBuilder.limit(3);
            list = queryBuilder.list();
        }
        else {
            final QueryBuilder<Grape> queryBuilder = WineDatabaseHelper.getGrapeDao().queryBuilder();
            final WhereCondition c = GrapeDao.Properties.Id.in(grape_ids);
            queryBuilder.where(c);
            queryBuilder.orderDesc(GrapeDao.Properties.Wines_count);
            list = queryBuilder.list();
        }
        if (list != null && !list.isEmpty()) {
            final GrapeFilterAdapter grapeFilterAdapter2 = (GrapeFilterAdapter)this.sections.get(Section.GRAPES);
            grapeFilterAdapter2.grapes.addAll(list);
            grapeFilterAdapter2.refresh();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing in STYLE mode. With chosen style ids it shows those styles by name. Otherwise
     * it builds up to five suggestions from the user's most rated styles of the selected types,
     * topped up with fixed style ids for those types.
     */
    public void loadWineStyles() {
        if (!ExploreSource.STYLE.equals(this.mode)) {
            final WineStyleIconAdapter wineStyleIconAdapter = (WineStyleIconAdapter)this.sections.get(Section.WINE_STYLE);
            wineStyleIconAdapter.styles.clear();
            wineStyleIconAdapter.refresh();
            final ArrayList<Long> wine_style_ids = this.search.getWine_style_ids();
            List<WineStyle> list;
            if (wine_style_ids == null || wine_style_ids.isEmpty()) {
                // Types come from the basic filter panel when it exists; if that yields none, the
                // search's own wine types stand in.
                final WineFilterPanel filterHelper = this.basicFilter.filterHelper;
                List<WineType> selectedWineTypes;
                if (filterHelper != null) {
                    selectedWineTypes = filterHelper.getSelectedWineTypes();
                }
                else {
                    selectedWineTypes = new ArrayList<WineType>();
                }
                if (selectedWineTypes.isEmpty() && this.search.getWine_types() != null) {
                    selectedWineTypes.addAll(this.search.getWine_types());
                }
                final QueryBuilder<UserWineStyle> queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                final Property ratingsCount = UserWineStyleDao.Properties.Ratings_count;
                // Only user styles with a positive ratings count qualify. The five highest are
                // fetched before the type check, so fewer than five may survive it.
                queryBuilder.where(ratingsCount.isNotNull(), ratingsCount.gt(0));
                queryBuilder.orderDesc(ratingsCount);
                queryBuilder.limit(5);
                final List<UserWineStyle> userStyles = queryBuilder.list();
                List<WineStyle> topStyles = null;
                // Only user styles whose type is selected are kept. With no type selected none
                // pass, and topStyles is empty but not null, so it is filled entirely from the fixed
                // picks below.
                if (userStyles != null && !userStyles.isEmpty()) {
                    topStyles = new ArrayList<WineStyle>();
                    for (final UserWineStyle userWineStyle : userStyles) {
                        if (selectedWineTypes.contains(userWineStyle.getWineStyle().getWine_type_id())) {
                            topStyles.add(userWineStyle.getWineStyle());
                        }
                    }
                }
                // Fixed wine style ids for each selected wine type
                final ArrayList<Integer> fixedStyleIds = new ArrayList<Integer>(selectedWineTypes.size() * 5);
                // With no type selected, the red picks are used.
                if (selectedWineTypes.isEmpty() || selectedWineTypes.contains(WineType.RED)) {
                    fixedStyleIds.add(98);
                    fixedStyleIds.add(32);
                    fixedStyleIds.add(3);
                    fixedStyleIds.add(180);
                    fixedStyleIds.add(264);
                }
                if (selectedWineTypes.contains(WineType.WHITE)) {
                    fixedStyleIds.add(55);
                    fixedStyleIds.add(24);
                    fixedStyleIds.add(149);
                    fixedStyleIds.add(186);
                    fixedStyleIds.add(202);
                }
                if (selectedWineTypes.contains(WineType.SPARKLING)) {
                    fixedStyleIds.add(50);
                    fixedStyleIds.add(172);
                    fixedStyleIds.add(216);
                    fixedStyleIds.add(215);
                    fixedStyleIds.add(125);
                }
                if (selectedWineTypes.contains(WineType.ROSE)) {
                    fixedStyleIds.add(173);
                    fixedStyleIds.add(95);
                    fixedStyleIds.add(213);
                }
                if (selectedWineTypes.contains(WineType.DESSERT)) {
                    fixedStyleIds.add(195);
                    fixedStyleIds.add(206);
                    fixedStyleIds.add(136);
                    fixedStyleIds.add(97);
                }
                if (selectedWineTypes.contains(WineType.FORTIFIED)) {
                    fixedStyleIds.add(170);
                }
                // The ids are sorted and cut to the lowest five, so with several types the picks
                // are chosen by id, not by type. Example: RED and WHITE give ten ids whose lowest
                // five are 3, 24, 32, 55 and 98, and only those styles are queried.
                Collections.sort(fixedStyleIds);
                final List<Integer> subList = fixedStyleIds.subList(0, Math.min(5, fixedStyleIds.size()));
                final QueryBuilder<WineStyle> styleQuery = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                final WhereCondition c = WineStyleDao.Properties.Id.in(subList);
                styleQuery.where(c);
                // Results come back sorted by name, which is the order used when topping up the
                // user's styles.
                styleQuery.orderAsc(WineStyleDao.Properties.Name);
                list = styleQuery.list();
                // When there were no user styles at all, topStyles is null and the fixed picks are
                // shown alone.
                if (topStyles != null) {
                    // Top up the user's styles with the fixed ones, skipping duplicates, up to five
                    if (topStyles.size() < 5 && list != null) {
                        for (final WineStyle wineStyle : list) {
                            // A linear scan over the kept styles, at most five, leaves notYetAdded
                            // true only when no kept style has the same id.
                            final Iterator<WineStyle> iterator = topStyles.iterator();
                            boolean notYetAdded;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    notYetAdded = true;
                                    break;
                                }
                                if (iterator.next().getId().equals(wineStyle.getId())) {
                                    notYetAdded = false;
                                    break;
                                }
                            }
                            if (notYetAdded) {
                                wineStyle.getName();
                                topStyles.add(wineStyle);
                                if (topStyles.size() == 5) {
                                    break;
                                }
                            }
                        }
                    }
                    // If the user's styles already filled all five slots, the fixed picks are
                    // dropped entirely.
                    list = topStyles;
                }
            }
            else {
                // A chosen style list is shown in full, without the five-item cap of the
                // suggestion path.
                final QueryBuilder<WineStyle> queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                final WhereCondition c = WineStyleDao.Properties.Id.in(wine_style_ids);
                queryBuilder.where(c);
                queryBuilder.orderAsc(WineStyleDao.Properties.Name);
                list = queryBuilder.list();
            }
            if (list != null && !list.isEmpty()) {
                final WineStyleIconAdapter wineStyleIconAdapter2 = (WineStyleIconAdapter)this.sections.get(Section.WINE_STYLE);
                wineStyleIconAdapter2.styles.addAll(list);
                wineStyleIconAdapter2.refresh();
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Shows the search's chosen years, or the first three from
     * FilterSelectVintageActivity.buildYearList when none are chosen; if that list is empty too,
     * the section stays empty.
     */
    public void loadVintages() {
        final VintageFilterAdapter vintageFilterAdapter = (VintageFilterAdapter)this.sections.get(Section.VINTAGE);
        vintageFilterAdapter.years.clear();
        vintageFilterAdapter.refresh();
        List<Integer> wine_years = this.search.getWine_years();
        if (wine_years == null || wine_years.isEmpty()) {
            final ArrayList<Integer> buildYearList = FilterSelectVintageActivity.buildYearList();
            wine_years = new ArrayList<Integer>();
            // Copies one year at a time and stops after the third, so a shorter list is taken
            // whole.
            for (int i = 0; i < buildYearList.size(); ++i) {
                wine_years.add(buildYearList.get(i));
                if (wine_years.size() >= 3) {
                    break;
                }
            }
        }
        if (!wine_years.isEmpty()) {
            final VintageFilterAdapter vintageFilterAdapter2 = (VintageFilterAdapter)this.sections.get(Section.VINTAGE);
            vintageFilterAdapter2.years.addAll(wine_years);
            vintageFilterAdapter2.refresh();
        }
        this.notifyDataSetChanged();
    }

    /** The country section's filter: a country is excluded when no chosen style or type has it. */
    public abstract class CountryFilter implements CountryAdapter.CountryListener {
        /**
         * Bound to the FilterAdapter that created this listener.
         */
        public final FilterAdapter outer = FilterAdapter.this;
        /**
         * Read once when the listener is created; a later reassignment of FilterAdapter.search is
         * not reflected here.
         */
        public final GarvoDexSearch search = FilterAdapter.this.search;

        /**
         * Called per country by the country section; the constructor's implementation runs a
         * database query on each call whenever a style or type is chosen.
         */
        public abstract boolean isExcluded(Country country);
    }

    /** The style section's filter: why a style is left out by the other filters. */
    public abstract class WineStyleIconFilter implements WineStyleIconAdapter.WineStyleIconListener {
        /**
         * Read once when the listener is created, like the field in CountryFilter.
         */
        public final GarvoDexSearch search = FilterAdapter.this.search;

        /**
         * An empty list means the style is not excluded; a style can carry several FilterExclusion
         * values at once.
         */
        public abstract List<FilterExclusion> getExclusions(WineStyle wineStyle);
    }
}
