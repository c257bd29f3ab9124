/*
 * Drives one sectioned list that offers sorting and filtering for a saved wine list. The
 * constructor reads the remembered sort and filter from the wine list preferences and registers
 * one child adapter per row kind in binders, keyed by ItemType. itemTypeForPosition maps a flat
 * position to a row kind by laying out a header, the sort rows, an optional show-all row, a second
 * header, then seven filter sections, caching each answer in positionTypes. onCategoryClicked
 * records the chosen filter and, through unChecked, clears the highlight left in the previously
 * chosen section.
 */
package app.ui.winetype;

import com.soltator.CoreApplication;
import com.soltator.activities.SortAndFilterRecyclerViewActivity;

import java.util.HashMap;
import java.util.Map;

import app.auth2.WineCategoryType;
import app.auth2.WineListType;
import app.sections.BandContext;
import search.filters.SearchFilters;
import soltator.web.app.R;

/**
 * Acts as the listener for its own sort, show-all and filter-section children, so those children
 * reach this object's shared sortingType, filterType and filterItemName.
 */
public class FilterSortAdapter extends BandContext implements ShowAllAdapter.ShowAllListener, SortAdapter.SortListener, BaseWineListAdapter.BaseWineListener {
    public SortAndFilterRecyclerViewActivity activity;
    /**
     * Display name of the chosen list, set from mode in the constructor and woven into every
     * filter section title.
     */
    public String title;
    public WineListType mode;

    public SortFilterAdapter headerAdapter;
    public SortAdapter sortAdapter;
    public ShowAllAdapter showAllAdapter;
    public FilterTitleAdapter filterTitleAdapter;
    public EmptyFilterAdapter emptyFilterAdapter;
    public ExpertFilterAdapter expertFilterAdapter;
    public WineStyleFilterAdapter regionalFilterAdapter;
    public GrapeFilterAdapter grapeFilterAdapter;
    public PlaceFilterAdapter placesFilterAdapter;
    public CountryFilterAdapter countriesFilterAdapter;
    public FoodFilterAdapter foodFilterAdapter;
    public WineTypeAdapter wineTypeFilterAdapter;

    /**
     * Index of the chosen sort row, starting from the stored preference (0 when unset);
     * SortClickListener overwrites it with the clicked row's position.
     */
    public int sortingType;
    /**
     * Ordinal of the chosen WineCategoryType, or null after onCategoryClicked receives a null
     * category or filters; it is boxed so that null can mean no filter.
     */
    public Integer filterType;
    /**
     * Identifier of the chosen filter item as text, e.g. "12" for grape id 12; it is set and
     * cleared together with filterType.
     */
    public String filterItemName;

    public FilterSortAdapter(SortAndFilterRecyclerViewActivity activity, WineListType mode) {
        this.activity = activity;
        this.mode = mode;
        // Each mode ordinal has its own preference keys and list title; an ordinal outside 0 to 3
        // matches no case and leaves title null.
        switch (mode.ordinal()) {
            case 0:
                sortingType = CoreApplication.instance.getWineListPreferences().getInt("all_wines_sorting_type", 0);
                filterType = CoreApplication.instance.getWineListPreferences().getInt("all_wines_last_filter_type", 0);
                filterItemName = CoreApplication.instance.getWineListPreferences().getString("all_wines_last_filter_item_name", "");
                title = activity.getString(R.string.my_wines);
                break;
            case 1:
                sortingType = CoreApplication.instance.getWineListPreferences().getInt("rated_wines_sorting_type", 0);
                filterType = CoreApplication.instance.getWineListPreferences().getInt("rated_wines_last_filter_type", 0);
                filterItemName = CoreApplication.instance.getWineListPreferences().getString("rated_wines_last_filter_item_name", "");
                title = activity.getString(R.string.rated_wines);
                break;
            case 2:
                sortingType = CoreApplication.instance.getWineListPreferences().getInt("wishlist_wines_sorting_type", 0);
                filterType = CoreApplication.instance.getWineListPreferences().getInt("wishlist_wines_last_filter_type", 0);
                filterItemName = CoreApplication.instance.getWineListPreferences().getString("wishlist_wines_last_filter_item_name", "");
                title = activity.getString(R.string.wish_list);
                break;
            case 3:
                sortingType = CoreApplication.instance.getWineListPreferences().getInt("collection_wines_sorting_type", 0);
                filterType = CoreApplication.instance.getWineListPreferences().getInt("collection_wines_last_filter_type", 0);
                filterItemName = CoreApplication.instance.getWineListPreferences().getString("collection_wines_last_filter_item_name", "");
                title = activity.getString(R.string.my_cellar);
                break;
        }

        sortingType = CoreApplication.instance.getWineListPreferences().getInt("all_wines_sorting_type", 0);
        filterType = CoreApplication.instance.getWineListPreferences().getInt("all_wines_last_filter_type", 0);
        filterItemName = CoreApplication.instance.getWineListPreferences().getString("all_wines_last_filter_item_name", "");

        // Each child is stored in binders under its row kind, then read back and cast into a typed
        // field, so both refer to the same instance. The header child gets two labels: sort first,
        // then filter.
        binders.put(ItemType.HEADER, new SortFilterAdapter(this));
        headerAdapter = (SortFilterAdapter) binders.get(ItemType.HEADER);
        headerAdapter.values.add(R.string.sort);
        headerAdapter.values.add(R.string.filter);

        // SortAdapter and ShowAllAdapter receive this object both as config and as listener;
        // SortClickListener later casts that listener back to FilterSortAdapter.
        binders.put(ItemType.SORT, new SortAdapter(this, this));
        sortAdapter = (SortAdapter) binders.get(ItemType.SORT);
        binders.put(ItemType.SHOW_ALL, new ShowAllAdapter(this, this));
        showAllAdapter = (ShowAllAdapter) binders.get(ItemType.SHOW_ALL);

        binders.put(ItemType.FILTER_TITLE, new FilterTitleAdapter(this));
        filterTitleAdapter = (FilterTitleAdapter) binders.get(ItemType.FILTER_TITLE);
        // Section titles are built with the wines_by_type format from the list title and a section
        // name. They are added in the order style, grape, place, country, food, wine type.
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.wine_styles)));
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.filter_grape)));
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.place)));
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.country)));
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.food_pairing)));
        filterTitleAdapter.titles.add(activity.getString(R.string.wines_by_type, title, activity.getString(R.string.wine_type)));

        // The empty-filter child supplies the placeholder row that itemTypeForPosition assigns to
        // a section that has no items and has not loaded.
        binders.put(ItemType.EMPTY_FILTER, new EmptyFilterAdapter(this));
        emptyFilterAdapter = (EmptyFilterAdapter) binders.get(ItemType.EMPTY_FILTER);
        // Every filter section adapter takes this object as config and as listener, plus the list
        // title.
        binders.put(ItemType.EXPERT_FILTER, new ExpertFilterAdapter(this, this, title));
        binders.put(ItemType.REGIONAL_FILTER, new WineStyleFilterAdapter(this, this, title));
        binders.put(ItemType.GRAPE_FILTER, new GrapeFilterAdapter(this, this, title));
        binders.put(ItemType.PLACES_FILTER, new PlaceFilterAdapter(this, this, title));
        binders.put(ItemType.COUNTRIES_FILTER, new CountryFilterAdapter(this, this, title));
        binders.put(ItemType.FOOD_FILTER, new FoodFilterAdapter(this, this, title));
        binders.put(ItemType.WINE_TYPE_FILTER, new WineTypeAdapter(this, this, title));
        expertFilterAdapter = (ExpertFilterAdapter) binders.get(ItemType.EXPERT_FILTER);
        regionalFilterAdapter = (WineStyleFilterAdapter) binders.get(ItemType.REGIONAL_FILTER);
        grapeFilterAdapter = (GrapeFilterAdapter) binders.get(ItemType.GRAPE_FILTER);
        placesFilterAdapter = (PlaceFilterAdapter) binders.get(ItemType.PLACES_FILTER);
        countriesFilterAdapter = (CountryFilterAdapter) binders.get(ItemType.COUNTRIES_FILTER);
        foodFilterAdapter = (FoodFilterAdapter) binders.get(ItemType.FOOD_FILTER);
        wineTypeFilterAdapter = (WineTypeAdapter) binders.get(ItemType.WINE_TYPE_FILTER);
    }

    /**
     * itemTypeAt indexes values() directly, so reordering or inserting constants changes which
     * kind each index returns.
     */
    public enum ItemType {
        HEADER,
        SORT,
        FILTER_TITLE,
        EMPTY_FILTER,
        EXPERT_FILTER,
        REGIONAL_FILTER,
        GRAPE_FILTER,
        PLACES_FILTER,
        COUNTRIES_FILTER,
        FOOD_FILTER,
        WINE_TYPE_FILTER,
        SHOW_ALL
    }

    /**
     * Cache from a flat position to its row kind, filled by itemTypeForPosition; a hit returns the
     * stored kind without recomputing the layout from the child adapters' current counts.
     */
    public Map<Integer, ItemType> positionTypes = new HashMap<>();
    @Override
    public Enum itemTypeAt(int position) {
        // Valid only for 0 to 11; e.g. 2 gives FILTER_TITLE, and 12 throws
        // ArrayIndexOutOfBoundsException.
        return ItemType.values()[position];
    }

    @Override
    public Enum itemTypeForPosition(int relativePosition) {
        ItemType type = ItemType.HEADER;
        if (positionTypes.containsKey(relativePosition)) {
            new StringBuilder("getEnumFromPosition: ").append(positionTypes.get(relativePosition)).toString();
            return positionTypes.get(relativePosition);
        }
        // Boundaries are accumulated from the top. Header 0 comes first, then the sort rows fill 1
        // to sortEnd, and getItemCount already caps them at three while showAll is false.
        int sortEnd = sortAdapter.getItemCount();
        int showAllSort = sortEnd + 1;
        // The show-all row after the sort rows exists only while showAll is false, so in that case
        // the filter header moves down by one. E.g. five labels with showAll false give sortEnd 3,
        // show-all at 4 and the header at 5.
        int filterHeader = showAllSort + (sortAdapter.showAll ? 0 : 1);

        // each filter section: a title row, its item rows, then an optional show-all row
        int expertTitle = filterHeader + 1;
        int expertStart = expertTitle + 1;
        // An unloaded section reserves one extra row for its placeholder, and the next title moves
        // down one more row when the section is not showing all, leaving room for its show-all
        // row. E.g. with the header at 5 and two loaded expert items not showing all, the title is
        // 6, the items are 7 and 8, show-all is 9 and the style title is 10.
        int expertEnd = expertStart + expertFilterAdapter.getItemCount() + (expertFilterAdapter.loaded ? 0 : 1);
        int regionalTitle = expertEnd + (expertFilterAdapter.showingAll ? 0 : 1);
        int regionalStart = regionalTitle + 1;
        int regionalEnd = regionalStart + regionalFilterAdapter.getItemCount() + (regionalFilterAdapter.loaded ? 0 : 1);
        int grapeTitle = regionalEnd + (regionalFilterAdapter.showingAll ? 0 : 1);
        int grapeStart = grapeTitle + 1;
        int grapeEnd = grapeStart + grapeFilterAdapter.getItemCount() + (grapeFilterAdapter.loaded ? 0 : 1);
        int placesTitle = grapeEnd + (grapeFilterAdapter.showingAll ? 0 : 1);
        int placesStart = placesTitle + 1;
        int placesEnd = placesStart + placesFilterAdapter.getItemCount() + (placesFilterAdapter.loaded ? 0 : 1);
        int countriesTitle = placesEnd + (placesFilterAdapter.showingAll ? 0 : 1);
        int countriesStart = countriesTitle + 1;
        int countriesEnd = countriesStart + countriesFilterAdapter.getItemCount() + (countriesFilterAdapter.loaded ? 0 : 1);
        int foodTitle = countriesEnd + (countriesFilterAdapter.showingAll ? 0 : 1);
        int foodStart = foodTitle + 1;
        int foodEnd = foodStart + foodFilterAdapter.getItemCount() + (foodFilterAdapter.loaded ? 0 : 1);
        int wineTypeTitle = foodEnd + (foodFilterAdapter.showingAll ? 0 : 1);
        int wineTypeStart = wineTypeTitle + 1;
        int wineTypeEnd = wineTypeStart + wineTypeFilterAdapter.getItemCount() + (wineTypeFilterAdapter.loaded ? 0 : 1);

        // Checks run in this order, so a title position is matched before any placeholder or item
        // range that shares its number.
        if (relativePosition == 0) {
            type = ItemType.HEADER;
        } else if (relativePosition > 0 && relativePosition <= sortEnd) {
            type = ItemType.SORT;
        } else if (relativePosition == showAllSort && !sortAdapter.showAll) {
            type = ItemType.SHOW_ALL;
        } else if (relativePosition == filterHeader) {
            type = ItemType.HEADER;
        } else if (relativePosition == expertTitle || relativePosition == regionalTitle || relativePosition == grapeTitle || relativePosition == placesTitle
                || relativePosition == countriesTitle || relativePosition == foodTitle || relativePosition == wineTypeTitle) {
            type = ItemType.FILTER_TITLE;
        } else if (expertFilterAdapter.getItemCount() == 0 && !expertFilterAdapter.loaded && relativePosition == expertStart
                || regionalFilterAdapter.getItemCount() == 0 && !regionalFilterAdapter.loaded && relativePosition == regionalStart
                || grapeFilterAdapter.getItemCount() == 0 && !grapeFilterAdapter.loaded && relativePosition == grapeStart
                || placesFilterAdapter.getItemCount() == 0 && !placesFilterAdapter.loaded && relativePosition == placesStart
                || countriesFilterAdapter.getItemCount() == 0 && !countriesFilterAdapter.loaded && relativePosition == countriesStart
                || foodFilterAdapter.getItemCount() == 0 && !foodFilterAdapter.loaded && relativePosition == foodStart
                || wineTypeFilterAdapter.getItemCount() == 0 && !wineTypeFilterAdapter.loaded && relativePosition == wineTypeStart) {
            type = ItemType.EMPTY_FILTER;
        } else if (expertFilterAdapter.getItemCount() != 0 && relativePosition >= expertStart && relativePosition < expertEnd) {
            type = ItemType.EXPERT_FILTER;
        } else if (expertFilterAdapter.getItemCount() != 0 && relativePosition == expertEnd && !expertFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (regionalFilterAdapter.getItemCount() != 0 && relativePosition >= regionalStart && relativePosition < regionalEnd) {
            type = ItemType.REGIONAL_FILTER;
        } else if (regionalFilterAdapter.getItemCount() != 0 && relativePosition == regionalEnd && !regionalFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (grapeFilterAdapter.getItemCount() != 0 && relativePosition >= grapeStart && relativePosition < grapeEnd) {
            type = ItemType.GRAPE_FILTER;
        } else if (grapeFilterAdapter.getItemCount() != 0 && relativePosition == grapeEnd && !grapeFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (placesFilterAdapter.getItemCount() != 0 && relativePosition >= placesStart && relativePosition < placesEnd) {
            type = ItemType.PLACES_FILTER;
        } else if (placesFilterAdapter.getItemCount() != 0 && relativePosition == placesEnd && !placesFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (countriesFilterAdapter.getItemCount() != 0 && relativePosition >= countriesStart && relativePosition < countriesEnd) {
            type = ItemType.COUNTRIES_FILTER;
        } else if (countriesFilterAdapter.getItemCount() != 0 && relativePosition == countriesEnd && !countriesFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (foodFilterAdapter.getItemCount() != 0 && relativePosition >= foodStart && relativePosition < foodEnd) {
            type = ItemType.FOOD_FILTER;
        } else if (foodFilterAdapter.getItemCount() != 0 && relativePosition == foodEnd && !foodFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else if (wineTypeFilterAdapter.getItemCount() != 0 && relativePosition >= wineTypeStart && relativePosition < wineTypeEnd) {
            type = ItemType.WINE_TYPE_FILTER;
        } else if (wineTypeFilterAdapter.getItemCount() != 0 && relativePosition == wineTypeEnd && !wineTypeFilterAdapter.showingAll) {
            type = ItemType.SHOW_ALL;
        } else {
            // A position past the last section matches no branch and raises
            // IllegalArgumentException, which nothing in this method catches.
            throw new IllegalArgumentException("position " + relativePosition + " not handled");
        }
        // Only positions that were mapped successfully are cached.
        positionTypes.put(relativePosition, type);
        return type;
    }

    public void onCategoryClicked(WineCategoryType categoryType, SearchFilters filters) {
        String message = "onClick: " + filters + " ";
        // A null category or null filters clears the selection and returns before anything is
        // unchecked.
        if (categoryType == null || filters == null) {
            filterType = null;
            filterItemName = null;
            return;
        }

        // The previous choice is kept only when both its parts are set, so a half-cleared state is
        // never passed to unChecked.
        Integer prevFilterType = null;
        String prevFilterItemName = null;
        if (filterType != null && filterItemName != null) {
            prevFilterType = filterType;
            prevFilterItemName = filterItemName;
        }

        // The item name is the text of the id field that matches the category, e.g. a food filter
        // with foodId 7 stores "7". The country case stores filters.vintage, and the wine type
        // case stores wineTypeId unchanged. A category outside these seven keeps the previous item
        // name.
        filterType = categoryType.ordinal();
        if (categoryType == WineCategoryType.CATEGORYTYPE_EXPERT_REVIEWS) {
            filterItemName = String.valueOf(filters.expertId);
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_WINES_STYLE) {
            filterItemName = String.valueOf(filters.styleId);
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_GRAPE) {
            filterItemName = String.valueOf(filters.grapeId);
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_PLACE) {
            filterItemName = String.valueOf(filters.placeLocalId);
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_COUNTRY) {
            filterItemName = filters.vintage;
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_FOOD) {
            filterItemName = String.valueOf(filters.foodId);
        } else if (categoryType == WineCategoryType.CATEGORYTYPE_WINES_TYPE) {
            filterItemName = filters.wineTypeId;
        }

        // Unchecking runs only when both the category and the item text differ from before. E.g.
        // grape "12" then food "7" clears the grape row, while grape "12" then grape "15" unchecks
        // nothing here.
        if (prevFilterType != null && !prevFilterType.equals(filterType) && prevFilterItemName != null && !prevFilterItemName.equals(filterItemName)) {
            unChecked(prevFilterType, prevFilterItemName);
        }
    }

    // prevFilterType is the ordinal of the previously selected WineCategoryType
    private void unChecked(Integer prevFilterType, String prevFilterItemName) {
        // Each case picks the section adapter whose items are compared on the matching field: 6
        // expert, 5 style, 2 grape, 0 place, 1 country, 3 food, 4 wine type. Any other number
        // changes nothing.
        switch (prevFilterType) {
            case 6:
                // Only the first item with matching text is touched: its index becomes
                // selectedIndex, selectedPosition is cleared, and notifyItemChanged rebinds that
                // row. With no match, the adapter is left unchanged.
                for (SearchFilters value : expertFilterAdapter.items) {
                    if (String.valueOf(value.expertId).equals(prevFilterItemName)) {
                        // indexOf returns the first element equal to value, so an equal item
                        // earlier in the list would be the one marked.
                        expertFilterAdapter.selectedIndex = expertFilterAdapter.items.indexOf(value);
                        expertFilterAdapter.selectedPosition = null;
                        expertFilterAdapter.notifyItemChanged(expertFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 5:
                for (SearchFilters value : regionalFilterAdapter.items) {
                    if (String.valueOf(value.styleId).equals(prevFilterItemName)) {
                        regionalFilterAdapter.selectedIndex = regionalFilterAdapter.items.indexOf(value);
                        regionalFilterAdapter.selectedPosition = null;
                        regionalFilterAdapter.notifyItemChanged(regionalFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 2:
                for (SearchFilters value : grapeFilterAdapter.items) {
                    if (String.valueOf(value.grapeId).equals(prevFilterItemName)) {
                        grapeFilterAdapter.selectedIndex = grapeFilterAdapter.items.indexOf(value);
                        grapeFilterAdapter.selectedPosition = null;
                        grapeFilterAdapter.notifyItemChanged(grapeFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 0:
                for (SearchFilters value : placesFilterAdapter.items) {
                    if (String.valueOf(value.placeLocalId).equals(prevFilterItemName)) {
                        placesFilterAdapter.selectedIndex = placesFilterAdapter.items.indexOf(value);
                        placesFilterAdapter.selectedPosition = null;
                        placesFilterAdapter.notifyItemChanged(placesFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 1:
                for (SearchFilters value : countriesFilterAdapter.items) {
                    if (value.vintage.equals(prevFilterItemName)) {
                        countriesFilterAdapter.selectedIndex = countriesFilterAdapter.items.indexOf(value);
                        countriesFilterAdapter.selectedPosition = null;
                        countriesFilterAdapter.notifyItemChanged(countriesFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 3:
                for (SearchFilters value : foodFilterAdapter.items) {
                    if (String.valueOf(value.foodId).equals(prevFilterItemName)) {
                        foodFilterAdapter.selectedIndex = foodFilterAdapter.items.indexOf(value);
                        foodFilterAdapter.selectedPosition = null;
                        foodFilterAdapter.notifyItemChanged(foodFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
            case 4:
                for (SearchFilters value : wineTypeFilterAdapter.items) {
                    if (value.wineTypeId.equals(prevFilterItemName)) {
                        wineTypeFilterAdapter.selectedIndex = wineTypeFilterAdapter.items.indexOf(value);
                        wineTypeFilterAdapter.selectedPosition = null;
                        wineTypeFilterAdapter.notifyItemChanged(wineTypeFilterAdapter.selectedIndex);
                        break;
                    }
                }
                break;
        }
    }
}
